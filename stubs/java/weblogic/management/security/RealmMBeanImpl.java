// Stand-in for the management host's security realm bean implementation (weblogic.management.security.RealmMBeanImpl): a descriptor bean with its name only.
package weblogic.management.security;

import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

public class RealmMBeanImpl extends AbstractDescriptorBean implements RealmMBean {

  private String name;

  public RealmMBeanImpl() {
  }

  public RealmMBeanImpl(DescriptorBean parent, int propIndex) {
    super(parent, propIndex);
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    String old = name;
    name = value;
    _postSet(0, old, value);
  }

  protected void _unSet(int propIndex) {
    if (propIndex == 0) {
      name = null;
    }
    super._unSet(propIndex);
  }

  protected AbstractDescriptorBeanHelper _createHelper() {
    return new AbstractDescriptorBeanHelper(this) {

      public String getPropertyName(int propIndex) {
        return propIndex == 0 ? "Name" : null;
      }

      public int getPropertyIndex(String propName) {
        return "Name".equals(propName) ? 0 : -1;
      }

      protected void computeDiff(AbstractDescriptorBean other) {
        computeDiff("Name", name, ((RealmMBeanImpl) other).name, false);
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
        if (!"Name".equals(update.getPropertyName())) {
          super.applyPropertyUpdate(event, update);
        }
        setName(((RealmMBeanImpl) event.getProposedBean()).name);
        _conditionalUnset(update.isUnsetUpdate(), 0);
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean includeObsolete, List excludeProps) {
        if (_isSet(0) && (excludeProps == null || !excludeProps.contains("Name"))) {
          ((RealmMBeanImpl) copy).setName(name);
        }
        return copy;
      }
    };
  }
}
