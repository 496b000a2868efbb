/*
 * Local interface of the account bean: read the balance or deposit.
 */
package examples;

public interface AccountLocal extends javax.ejb.EJBLocalObject {
  double getBalance();
  void deposit(double amount);
}
