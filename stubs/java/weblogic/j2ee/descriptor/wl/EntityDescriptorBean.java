// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.EntityDescriptorBean).
package weblogic.j2ee.descriptor.wl;

public interface EntityDescriptorBean {

  boolean isEntityCacheSet();
  EntityCacheBean getEntityCache();
  PoolBean getPool();
  boolean isInvalidationTargetSet();
  InvalidationTargetBean getInvalidationTarget();
  boolean isPersistenceSet();

}
