/*
 * A container-managed account entity bean with its key, owner, balance, parent and a select
 * method, used as input for reverse EJB generation.
 */
package examples;

import java.util.Collection;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;

public abstract class AccountBean implements EntityBean {
  public abstract String getId();
  public abstract void setId(String id);
  public abstract String getOwner();
  public abstract void setOwner(String owner);
  public abstract double getBalance();
  public abstract void setBalance(double balance);
  public abstract AccountLocal getParent();
  public abstract void setParent(AccountLocal parent);
  /**
   * A select method that the container implements, returning a collection.
   */
  public abstract Collection ejbSelectRich() throws FinderException;

  /**
   * Adds to the balance through the abstract accessors, so the container persists the change.
   */
  public void deposit(double amount) { setBalance(getBalance() + amount); }
  /**
   * Sets the key field and returns null, as container-managed beans do.
   */
  public String ejbCreate(String id) { setId(id); return null; }
  public void ejbPostCreate(String id) {}
  public void setEntityContext(EntityContext context) {}
  public void unsetEntityContext() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbLoad() {}
  public void ejbStore() {}
  public void ejbRemove() {}
}
