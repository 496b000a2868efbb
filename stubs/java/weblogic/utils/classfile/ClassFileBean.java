// Stand-in for the application server's class file model (weblogic.utils.classfile.ClassFileBean),
// filled by ASM. Type names are Java source names such as "int" or "java.lang.String[]".
package weblogic.utils.classfile;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class ClassFileBean extends ClassVisitor {

  private String name;
  private String[] interfaces;
  private final List<FieldBean> fields = new ArrayList<FieldBean>();
  private final List<MethodBean> methods = new ArrayList<MethodBean>();

  ClassFileBean() {
    super(Opcodes.ASM9);
  }

  public String getName() {
    return name;
  }

  public String[] getInterfaces() {
    return interfaces;
  }

  public FieldBean[] getFields() {
    return fields.toArray(new FieldBean[0]);
  }

  /** The declared methods, without constructors, static initializers and synthetic methods. */
  public MethodBean[] getMethods() {
    return methods.toArray(new MethodBean[0]);
  }

  @Override
  public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
    this.name = Type.getObjectType(name).getClassName();
    this.interfaces = new String[interfaces.length];
    for (int i = 0; i < interfaces.length; i++) {
      this.interfaces[i] = Type.getObjectType(interfaces[i]).getClassName();
    }
  }

  @Override
  public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
    fields.add(new FieldBean(access & 0xFFFF, name));
    return null;
  }

  @Override
  public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
    if (!name.startsWith("<") && (access & Opcodes.ACC_SYNTHETIC) == 0) {
      Type[] argumentTypes = Type.getArgumentTypes(descriptor);
      String[] params = new String[argumentTypes.length];
      for (int i = 0; i < params.length; i++) {
        params[i] = argumentTypes[i].getClassName();
      }
      String[] thrown = new String[exceptions == null ? 0 : exceptions.length];
      for (int i = 0; i < thrown.length; i++) {
        thrown[i] = Type.getObjectType(exceptions[i]).getClassName();
      }
      methods.add(new MethodBean(access & 0xFFFF, name, Type.getReturnType(descriptor).getClassName(), params, thrown));
    }
    return null;
  }
}
