/*
 * Remote home that creates the hello bean.
 */
package examples;

public interface HelloHome extends javax.ejb.EJBHome {
  Hello create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
