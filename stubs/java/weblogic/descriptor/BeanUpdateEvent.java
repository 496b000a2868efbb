// Stand-in for the management host's bean update event (weblogic.descriptor.BeanUpdateEvent).
package weblogic.descriptor;

import java.util.EventObject;

/**
 * The changes that turn one bean of a tree (the source) into its counterpart in a proposed tree,
 * one PropertyUpdate per changed property.
 */
public class BeanUpdateEvent extends EventObject {

  private final DescriptorBean proposedBean;
  private final PropertyUpdate[] updates;

  public BeanUpdateEvent(DescriptorBean sourceBean, DescriptorBean proposedBean, PropertyUpdate[] updates) {
    super(sourceBean);
    this.proposedBean = proposedBean;
    this.updates = updates;
  }

  public DescriptorBean getSourceBean() {
    return (DescriptorBean) getSource();
  }

  public DescriptorBean getProposedBean() {
    return proposedBean;
  }

  public PropertyUpdate[] getUpdateList() {
    return updates;
  }

  /** One changed property: a new value (CHANGE), a child bean added (ADD) or removed (REMOVE). */
  public static class PropertyUpdate {

    public static final int CHANGE = 1;
    public static final int ADD = 2;
    public static final int REMOVE = 3;

    private final String propertyName;
    private final int updateType;
    private final boolean derived;
    private final boolean unset;
    private Object addedObject;
    private final Object removedObject;

    public PropertyUpdate(String propertyName) {
      this(propertyName, CHANGE, null, null, false, false);
    }

    public PropertyUpdate(String propertyName, int updateType, Object addedObject, Object removedObject, boolean derived, boolean unset) {
      this.propertyName = propertyName;
      this.updateType = updateType;
      this.addedObject = addedObject;
      this.removedObject = removedObject;
      this.derived = derived;
      this.unset = unset;
    }

    public String getPropertyName() {
      return propertyName;
    }

    public int getUpdateType() {
      return updateType;
    }

    public boolean isDerivedUpdate() {
      return derived;
    }

    /** True when the proposed bean leaves the property at its default. */
    public boolean isUnsetUpdate() {
      return unset;
    }

    public Object getAddedObject() {
      return addedObject;
    }

    public void resetAddedObject(Object addedObject) {
      this.addedObject = addedObject;
    }

    public Object getRemovedObject() {
      return removedObject;
    }

    public String toString() {
      String[] types = {"?", "CHANGE", "ADD", "REMOVE"};
      return types[updateType] + " " + propertyName + (unset ? " (unset)" : "");
    }
  }
}
