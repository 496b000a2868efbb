// Stand-in for the management host's reference manager (weblogic.descriptor.internal.ReferenceManager) of one bean tree.
package weblogic.descriptor.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows the beans registered in a tree and the beans that refer to each of them. The beans here
 * hold their children by containment only, so no bean of this code records a reference.
 */
public class ReferenceManager {

  private final Map<AbstractDescriptorBean, List<AbstractDescriptorBean>> referrers =
      new IdentityHashMap<AbstractDescriptorBean, List<AbstractDescriptorBean>>();

  public void registerBean(AbstractDescriptorBean bean, boolean resolve) {
    if (!referrers.containsKey(bean)) {
      referrers.put(bean, new ArrayList<AbstractDescriptorBean>());
    }
  }

  public void unregisterBean(AbstractDescriptorBean bean) {
    referrers.remove(bean);
  }

  /** The registered beans that refer to this one. */
  public List getResolvedReferences(AbstractDescriptorBean bean) {
    List<AbstractDescriptorBean> found = referrers.get(bean);
    return found == null ? Collections.emptyList() : Collections.unmodifiableList(found);
  }
}
