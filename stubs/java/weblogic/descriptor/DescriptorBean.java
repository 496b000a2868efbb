// Stand-in for the descriptor framework's configuration bean that announces its updates.
package weblogic.descriptor;

public interface DescriptorBean {
  void addBeanUpdateListener(BeanUpdateListener listener);

  void removeBeanUpdateListener(BeanUpdateListener listener);
}
