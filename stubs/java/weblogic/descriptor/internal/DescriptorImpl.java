// Stand-in for the application server's descriptor. Beans here are plain objects, so starting their construction
// needs nothing.
package weblogic.descriptor.internal;

import weblogic.descriptor.BasicDescriptorManager;

public class DescriptorImpl {

  private DescriptorImpl() {
  }

  public static void beginConstruction(boolean editable, BasicDescriptorManager manager) {
  }
}
