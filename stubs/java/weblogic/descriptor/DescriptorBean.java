// Stand-in for the application server's descriptor bean: the type of a bean read from configuration.
package weblogic.descriptor;

public interface DescriptorBean {
  /** The listener is told of each update of the bean: first to check it, then to apply it. */
  void addBeanUpdateListener(BeanUpdateListener listener);

  void removeBeanUpdateListener(BeanUpdateListener listener);
}
