// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.StatelessSessionDescriptorBean).
package weblogic.j2ee.descriptor.wl;

public interface StatelessSessionDescriptorBean {

  boolean isPoolSet();
  PoolBean getPool();

}
