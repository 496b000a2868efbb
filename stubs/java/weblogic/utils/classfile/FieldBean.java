// Stand-in for a field of the application server's class file model (weblogic.utils.classfile.FieldBean).
package weblogic.utils.classfile;

public class FieldBean {

  private final int modifiers;
  private final String name;

  FieldBean(int modifiers, String name) {
    this.modifiers = modifiers;
    this.name = name;
  }

  /** The access flags of the class file, as in java.lang.reflect.Modifier. */
  public int getModifiers() {
    return modifiers;
  }

  public String getName() {
    return name;
  }
}
