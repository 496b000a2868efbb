// Stand-in for the management host's reference manager (weblogic.descriptor.internal.ReferenceManager).
package weblogic.descriptor.internal;

import java.util.Collections;
import java.util.List;

/**
 * Answers which beans refer to a bean. The beans here hold their children by containment only, so
 * no bean of this code records a reference, registering a bean keeps nothing, and no bean is
 * referred to.
 */
public class ReferenceManager {

  public void registerBean(AbstractDescriptorBean bean, boolean resolve) {
  }

  public void unregisterBean(AbstractDescriptorBean bean) {
  }

  /** The registered beans that refer to this one. */
  public List getResolvedReferences(AbstractDescriptorBean bean) {
    return Collections.emptyList();
  }
}
