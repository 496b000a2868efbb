/*
 * Remote interface of the hello session bean, greeting a name.
 */
package examples;

public interface Hello extends javax.ejb.EJBObject {
  String hello(String name) throws java.rmi.RemoteException;
}
