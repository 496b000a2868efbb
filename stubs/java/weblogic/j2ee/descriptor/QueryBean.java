// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.QueryBean).
package weblogic.j2ee.descriptor;

public interface QueryBean {

  String getEjbQl();
  QueryMethodBean getQueryMethod();

}
