// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.EntityCacheBean).
package weblogic.j2ee.descriptor.wl;

public interface EntityCacheBean {

  String getConcurrencyStrategy();
  int getMaxBeansInCache();
  int getReadTimeoutSeconds();
  boolean isCacheBetweenTransactions();

}
