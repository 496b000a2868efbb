// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.SessionBeanBean).
package weblogic.j2ee.descriptor;

public interface SessionBeanBean extends EnterpriseBeanBean {

  String getRemote();
  String getHome();
  String getLocal();
  String getLocalHome();
  ResourceEnvRefBean[] getResourceEnvRefs();
  EjbLocalRefBean[] getEjbLocalRefs();
  String getSessionType();

}
