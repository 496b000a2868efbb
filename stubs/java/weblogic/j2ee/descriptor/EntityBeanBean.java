// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EntityBeanBean).
package weblogic.j2ee.descriptor;

public interface EntityBeanBean extends EnterpriseBeanBean {

  String getRemote();
  String getHome();
  String getLocal();
  String getLocalHome();
  String getCmpVersion();
  ResourceEnvRefBean[] getResourceEnvRefs();
  EjbLocalRefBean[] getEjbLocalRefs();
  String getPrimKeyClass();
  boolean isReentrant();
  String getAbstractSchemaName();
  String getPersistenceType();
  QueryBean[] getQueries();
  CmpFieldBean[] getCmpFields();
  String getPrimkeyField();

}
