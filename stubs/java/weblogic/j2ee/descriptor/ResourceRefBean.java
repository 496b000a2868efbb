// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.ResourceRefBean).
package weblogic.j2ee.descriptor;

public interface ResourceRefBean {

  String getResRefName();
  String getResType();
  String getResAuth();
  String getResSharingScope();

}
