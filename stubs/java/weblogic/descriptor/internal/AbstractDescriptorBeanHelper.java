// Stand-in for the management host's descriptor bean helper (weblogic.descriptor.internal.AbstractDescriptorBeanHelper): the base of the beans' diff, update and copy code.
package weblogic.descriptor.internal;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateEvent.PropertyUpdate;

/**
 * Beans subclass this for their properties; the methods here answer for no property. Children
 * held in arrays (or single child properties) are matched by position when two trees are
 * compared: a child with a counterpart is compared in turn, one without gives an ADD or REMOVE.
 */
public class AbstractDescriptorBeanHelper {

  private final AbstractDescriptorBean bean;
  private AbstractDescriptorBean proposed;
  private List<PropertyUpdate> updates;
  private List<BeanUpdateEvent> events;

  public AbstractDescriptorBeanHelper(AbstractDescriptorBean bean) {
    this.bean = bean;
  }

  public String getPropertyName(int propIndex) {
    return null;
  }

  public int getPropertyIndex(String propName) {
    return -1;
  }

  public Iterator getChildren() {
    return Collections.emptyIterator();
  }

  void diff(AbstractDescriptorBean proposedBean, List<BeanUpdateEvent> allEvents) {
    proposed = proposedBean;
    updates = new ArrayList<PropertyUpdate>();
    events = allEvents;
    int position = allEvents.size();
    try {
      computeDiff(proposedBean);
      if (!updates.isEmpty()) {
        allEvents.add(position, new BeanUpdateEvent(bean, proposedBean, updates.toArray(new PropertyUpdate[updates.size()])));
      }
    } finally {
      proposed = null;
      updates = null;
      events = null;
    }
  }

  protected void computeDiff(AbstractDescriptorBean other) {
  }

  /** Records a change when the values or their set flags differ. */
  protected void computeDiff(String propName, Object value, Object proposedValue, boolean derived) {
    int index = getPropertyIndex(propName);
    boolean unset = !proposed._isSet(index);
    if (!Arrays.deepEquals(new Object[] {value}, new Object[] {proposedValue}) || bean._isSet(index) == unset) {
      updates.add(new PropertyUpdate(propName, PropertyUpdate.CHANGE, null, null, derived, unset));
    }
  }

  /** Compares child beans, given as arrays or as single beans (null for none). */
  protected void computeChildDiff(String propName, Object children, Object proposedChildren, boolean derived) {
    Object[] current = asArray(children);
    Object[] wanted = asArray(proposedChildren);
    int common = Math.min(current.length, wanted.length);
    for (int i = 0; i < common; i++) {
      ((AbstractDescriptorBean) current[i])._getHelper().diff((AbstractDescriptorBean) wanted[i], events);
    }
    for (int i = common; i < wanted.length; i++) {
      updates.add(new PropertyUpdate(propName, PropertyUpdate.ADD, wanted[i], null, derived, false));
    }
    boolean unset = !proposed._isSet(getPropertyIndex(propName));
    for (int i = common; i < current.length; i++) {
      updates.add(new PropertyUpdate(propName, PropertyUpdate.REMOVE, null, current[i], derived, unset));
    }
  }

  private static Object[] asArray(Object children) {
    if (children instanceof Object[]) {
      return (Object[]) children;
    }
    return children == null ? new Object[0] : new Object[] {children};
  }

  protected void applyPropertyUpdate(BeanUpdateEvent event, PropertyUpdate update) {
    throw new IllegalArgumentException("No property " + update.getPropertyName() + " in " + bean.getClass().getName());
  }

  protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean includeObsolete, List excludeProps) {
    return copy;
  }

  protected AbstractDescriptorBean createCopy(AbstractDescriptorBean original) {
    return createCopy(original, false);
  }

  protected AbstractDescriptorBean createCopy(AbstractDescriptorBean original, boolean includeObsolete) {
    AbstractDescriptorBean copy;
    try {
      copy = original.getClass().getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Can't copy " + original, e);
    }
    return original._getHelper().finishCopy(copy, includeObsolete, null);
  }

  protected void inferSubTree(Class clazz, Object annotation) {
  }

  protected void inferSubTree(Object[] beans, Class clazz, Object annotation) {
    for (Object child : beans) {
      ((AbstractDescriptorBean) child)._getHelper().inferSubTree(clazz, annotation);
    }
  }

  public byte[] _cloneArray(byte[] value) {
    return value == null ? null : value.clone();
  }

  /** Overwrites a secret that is dropped. */
  public void _clearArray(byte[] value) {
    if (value != null) {
      Arrays.fill(value, (byte) 0);
    }
  }

  public Object[] _extendArray(Object[] array, Class componentType, Object element) {
    Object[] extended = (Object[]) Array.newInstance(componentType, array.length + 1);
    System.arraycopy(array, 0, extended, 0, array.length);
    extended[array.length] = element;
    return extended;
  }

  /** The array without the element (compared by identity); of the same length when absent. */
  public Object[] _removeElement(Object[] array, Class componentType, Object element) {
    List<Object> kept = new ArrayList<Object>();
    for (Object item : array) {
      if (item != element) {
        kept.add(item);
      }
    }
    if (kept.size() == array.length) {
      return array;
    }
    return kept.toArray((Object[]) Array.newInstance(componentType, kept.size()));
  }

  public void _ensureNonNull(Object value) {
    if (value == null) {
      throw new IllegalArgumentException("A null value is not allowed here");
    }
  }
}
