// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.MessageDrivenDescriptorBean).
package weblogic.j2ee.descriptor.wl;

public interface MessageDrivenDescriptorBean {

  String getDestinationJNDIName();
  boolean isPoolSet();
  PoolBean getPool();

}
