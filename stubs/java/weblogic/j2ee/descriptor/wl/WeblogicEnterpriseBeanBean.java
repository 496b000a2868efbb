// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.WeblogicEnterpriseBeanBean).
package weblogic.j2ee.descriptor.wl;

public interface WeblogicEnterpriseBeanBean {

  String getEjbName();
  String getJNDIName();
  String getLocalJNDIName();
  boolean isMessageDrivenDescriptorSet();
  MessageDrivenDescriptorBean getMessageDrivenDescriptor();
  boolean isTransactionDescriptorSet();
  TransactionDescriptorBean getTransactionDescriptor();
  boolean isStatelessSessionDescriptorSet();
  StatelessSessionDescriptorBean getStatelessSessionDescriptor();
  boolean isStatefulSessionDescriptorSet();
  StatefulSessionDescriptorBean getStatefulSessionDescriptor();
  EntityDescriptorBean getEntityDescriptor();

}
