// Stand-in for a method of the application server's class file model (weblogic.utils.classfile.MethodBean).
package weblogic.utils.classfile;

public class MethodBean {

  private final int modifiers;
  private final String name;
  private final String returnType;
  private final String[] params;
  private final String[] exceptions;

  MethodBean(int modifiers, String name, String returnType, String[] params, String[] exceptions) {
    this.modifiers = modifiers;
    this.name = name;
    this.returnType = returnType;
    this.params = params;
    this.exceptions = exceptions;
  }

  /** The access flags of the class file, as in java.lang.reflect.Modifier. */
  public int getModifiers() {
    return modifiers;
  }

  public String getName() {
    return name;
  }

  public String getReturnType() {
    return returnType;
  }

  public String[] getParams() {
    return params;
  }

  public String[] getExceptions() {
    return exceptions;
  }
}
