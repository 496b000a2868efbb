// Stand-in for the application server's descriptor manager: where descriptor beans are built.
package weblogic.descriptor;

public class BasicDescriptorManager {

  public BasicDescriptorManager(ClassLoader classLoader, boolean editable, Object securityService) {
  }
}
