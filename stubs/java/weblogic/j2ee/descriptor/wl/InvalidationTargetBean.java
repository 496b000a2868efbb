// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.InvalidationTargetBean).
package weblogic.j2ee.descriptor.wl;

public interface InvalidationTargetBean {

  String getEjbName();

}
