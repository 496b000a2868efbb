/*
 * A stateless session bean with at most 100 instances in its free pool and a remote JNDI name, as
 * input for EJBGen.
 */
package shop;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import weblogic.ejbgen.Constants;
import weblogic.ejbgen.JndiName;
import weblogic.ejbgen.RemoteMethod;
import weblogic.ejbgen.Session;

/** Buys and sells shares. */
@Session(ejbName = "Trader", type = Session.SessionType.STATELESS, maxBeansInFreePool = "100")
@JndiName(remote = "ejb/Trader")
public class TraderBean implements SessionBean {
  public void ejbCreate() throws CreateException {}

  /**
   * Exposed remotely inside a required transaction; it returns the share count unchanged.
   */
  @RemoteMethod(transactionAttribute = Constants.TransactionAttribute.REQUIRED)
  public int buy(String stock, int shares) {
    return shares;
  }

  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbRemove() {}
  public void setSessionContext(SessionContext ctx) {}
}
