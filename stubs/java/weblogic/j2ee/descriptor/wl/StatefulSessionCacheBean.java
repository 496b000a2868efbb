// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.StatefulSessionCacheBean).
package weblogic.j2ee.descriptor.wl;

public interface StatefulSessionCacheBean {

  int getIdleTimeoutSeconds();
  int getMaxBeansInCache();

}
