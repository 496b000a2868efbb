// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.StatefulSessionDescriptorBean).
package weblogic.j2ee.descriptor.wl;

public interface StatefulSessionDescriptorBean {

  boolean isStatefulSessionCacheSet();
  StatefulSessionCacheBean getStatefulSessionCache();

}
