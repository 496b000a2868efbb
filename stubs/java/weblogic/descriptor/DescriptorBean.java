// Stand-in for the management host's descriptor bean (weblogic.descriptor.DescriptorBean): a bean of a configuration tree.
package weblogic.descriptor;

public interface DescriptorBean {

  /** The bean that holds this one as a child, or null for a root. */
  DescriptorBean getParentBean();

  /** Whether the property of that name was given a value rather than left at its default. */
  boolean isSet(String propertyName);

  /** Puts the property of that name back to its default. */
  void unSet(String propertyName);

  void addBeanUpdateListener(BeanUpdateListener listener);

  void removeBeanUpdateListener(BeanUpdateListener listener);
}
