// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EnterpriseBeanBean).
package weblogic.j2ee.descriptor;

public interface EnterpriseBeanBean {

  String getEjbName();
  String getEjbClass();
  ResourceRefBean[] getResourceRefs();
  EjbRefBean[] getEjbRefs();
  EnvEntryBean[] getEnvEntries();

}
