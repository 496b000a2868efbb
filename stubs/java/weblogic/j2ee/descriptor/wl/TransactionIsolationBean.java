// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.TransactionIsolationBean).
package weblogic.j2ee.descriptor.wl;

public interface TransactionIsolationBean {

  String getIsolationLevel();
  MethodBean[] getMethods();

}
