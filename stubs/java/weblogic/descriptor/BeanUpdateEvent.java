// Stand-in for the descriptor framework's event of a bean update: the bean, its proposed state and the changed properties.
package weblogic.descriptor;

public class BeanUpdateEvent {
  private final DescriptorBean sourceBean;
  private final DescriptorBean proposedBean;
  private final PropertyUpdate[] updateList;

  public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean, PropertyUpdate[] updateList) {
    this.sourceBean = sourceBean;
    this.proposedBean = proposedBean;
    this.updateList = updateList;
  }

  public DescriptorBean getSourceBean() {
    return sourceBean;
  }

  public DescriptorBean getProposedBean() {
    return proposedBean;
  }

  public PropertyUpdate[] getUpdateList() {
    return updateList;
  }

  public static class PropertyUpdate {
    private final String propertyName;

    public PropertyUpdate(String propertyName) {
      this.propertyName = propertyName;
    }

    public String getPropertyName() {
      return propertyName;
    }
  }
}
