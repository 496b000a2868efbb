// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.ResourceEnvRefBean).
package weblogic.j2ee.descriptor;

public interface ResourceEnvRefBean {

  String getResourceEnvRefName();
  String getResourceEnvRefType();

}
