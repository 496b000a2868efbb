// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.MethodParamsBean).
package weblogic.j2ee.descriptor;

public interface MethodParamsBean {

  String[] getMethodParams();

}
