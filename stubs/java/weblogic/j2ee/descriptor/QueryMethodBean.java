// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.QueryMethodBean).
package weblogic.j2ee.descriptor;

public interface QueryMethodBean {

  String getMethodName();
  MethodParamsBean getMethodParams();

}
