// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EjbRefBean).
package weblogic.j2ee.descriptor;

public interface EjbRefBean {

  String getEjbRefName();
  String getEjbRefType();
  String getHome();
  String getRemote();
  String getEjbLink();

}
