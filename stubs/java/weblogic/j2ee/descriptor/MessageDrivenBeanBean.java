// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.MessageDrivenBeanBean).
package weblogic.j2ee.descriptor;

public interface MessageDrivenBeanBean extends EnterpriseBeanBean {

  ActivationConfigBean getActivationConfig();
  ResourceEnvRefBean[] getResourceEnvRefs();
  EjbLocalRefBean[] getEjbLocalRefs();

}
