/*
 * Local home of the account bean: create by id, or find by primary key or by owner.
 */
package examples;

import java.util.Collection;
import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface AccountLocalHome extends javax.ejb.EJBLocalHome {
  AccountLocal create(String id) throws CreateException;
  AccountLocal findByPrimaryKey(String id) throws FinderException;
  Collection findByOwner(String owner) throws FinderException;
}
