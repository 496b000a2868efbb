// Stand-in for the management host's lookup of generated implementation classes (weblogic.utils.codegen.ImplementationFactory).
package weblogic.utils.codegen;

public interface ImplementationFactory {

  /** The name of the class that implements the interface of that name, or null. */
  String getImplementationClassName(String interfaceName);

  String[] getInterfaces();
}
