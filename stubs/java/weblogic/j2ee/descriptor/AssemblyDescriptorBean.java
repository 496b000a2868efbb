// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.AssemblyDescriptorBean).
package weblogic.j2ee.descriptor;

public interface AssemblyDescriptorBean {

  ContainerTransactionBean[] getContainerTransactions();

}
