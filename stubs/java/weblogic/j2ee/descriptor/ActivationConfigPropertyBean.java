// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.ActivationConfigPropertyBean).
package weblogic.j2ee.descriptor;

public interface ActivationConfigPropertyBean {

  String getActivationConfigPropertyName();
  String getActivationConfigPropertyValue();

}
