// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean).
package weblogic.j2ee.descriptor.wl;

public interface WeblogicRdbmsBeanBean extends weblogic.j2ee.descriptor.wl60.BaseWeblogicRdbmsBeanBean {

  AutomaticKeyGenerationBean getAutomaticKeyGeneration();
  TableMapBean[] getTableMaps();
  String getDelayDatabaseInsertUntil();

}
