// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.MethodBean).
package weblogic.j2ee.descriptor;

public interface MethodBean {

  String getEjbName();
  String getMethodName();
  String getMethodIntf();
  MethodParamsBean getMethodParams();

}
