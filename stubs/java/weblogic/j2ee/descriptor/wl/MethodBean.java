// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.MethodBean).
package weblogic.j2ee.descriptor.wl;

public interface MethodBean {

  String getEjbName();
  String getMethodName();
  MethodParamsBean getMethodParams();

}
