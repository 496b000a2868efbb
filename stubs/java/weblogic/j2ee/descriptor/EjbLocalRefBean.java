// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EjbLocalRefBean).
package weblogic.j2ee.descriptor;

public interface EjbLocalRefBean {

  String getEjbRefName();
  String getEjbRefType();
  String getLocalHome();
  String getLocal();
  String getEjbLink();

}
