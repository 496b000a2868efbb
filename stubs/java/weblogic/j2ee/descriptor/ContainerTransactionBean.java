// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.ContainerTransactionBean).
package weblogic.j2ee.descriptor;

public interface ContainerTransactionBean {

  MethodBean[] getMethods();
  String getTransAttribute();

}
