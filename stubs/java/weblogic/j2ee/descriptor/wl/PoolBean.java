// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.PoolBean).
package weblogic.j2ee.descriptor.wl;

public interface PoolBean {

  int getInitialBeansInFreePool();
  int getMaxBeansInFreePool();

}
