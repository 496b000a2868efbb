// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean).
package weblogic.j2ee.descriptor.wl;

public interface WeblogicEjbJarBean {

  WeblogicEnterpriseBeanBean[] getWeblogicEnterpriseBeans();
  TransactionIsolationBean[] getTransactionIsolations();

}
