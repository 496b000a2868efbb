// Stand-in for the management host's refusal to remove a referenced bean (weblogic.descriptor.BeanRemoveRejectedException).
package weblogic.descriptor;

import java.util.List;

public class BeanRemoveRejectedException extends Exception {

  public BeanRemoveRejectedException(DescriptorBean bean, List references) {
    super("The bean " + bean + " can't be removed, it is referred to by " + references);
  }
}
