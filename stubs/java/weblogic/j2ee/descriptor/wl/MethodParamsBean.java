// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.MethodParamsBean).
package weblogic.j2ee.descriptor.wl;

public interface MethodParamsBean {

  String[] getMethodParams();

}
