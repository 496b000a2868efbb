/*
 * A container-managed entity bean for bank accounts, marked up with EJBGen annotations as input
 * for generation tests. The class annotations give the bean name, the AccountPK key class, the
 * accounts table and the bankDS data source. They also give the remote and local JNDI names, which
 * interfaces, key and value classes to generate, a finder of accounts above a balance, and a
 * parent-child relation of accounts with themselves. The abstract accessors declare the persistent
 * and relation fields.
 */
package shop;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import weblogic.ejbgen.CmpField;
import weblogic.ejbgen.CmrField;
import weblogic.ejbgen.Constants;
import weblogic.ejbgen.Entity;
import weblogic.ejbgen.FileGeneration;
import weblogic.ejbgen.Finder;
import weblogic.ejbgen.JndiName;
import weblogic.ejbgen.LocalMethod;
import weblogic.ejbgen.Relation;
import weblogic.ejbgen.Relations;
import weblogic.ejbgen.RemoteMethod;

/** A bank account. */
@Entity(ejbName = "Account", primKeyClass = "shop.AccountPK", tableName = "accounts",
        dataSourceName = "bankDS")
@JndiName(remote = "ejb/Account", local = "ejb/AccountLocal")
@FileGeneration(remoteClass = Constants.Bool.TRUE, remoteHome = Constants.Bool.TRUE,
                localClass = Constants.Bool.TRUE, localHome = Constants.Bool.TRUE,
                pkClass = Constants.Bool.TRUE, valueClass = Constants.Bool.TRUE)
@Finder(signature = "Collection findBigAccounts(double balance)",
        ejbQl = "SELECT OBJECT(a) FROM Account AS a WHERE a.balance > ?1")
@Relations({
  // Both roles share the relation name, which pairs them: many child accounts each hold one parent
  // through the parent_id column, and the parent sees them through children.
  @Relation(name = "Account-Parent", roleName = "child", multiplicity = Relation.Multiplicity.MANY,
            targetEjb = "Account", cmrField = "parent", fkColumn = "parent_id"),
  @Relation(name = "Account-Parent", roleName = "parent", multiplicity = Relation.Multiplicity.ONE,
            targetEjb = "Account", cmrField = "children")
})
public abstract class AccountBean implements EntityBean {

  // The account id, stored in column id, is the primary key field and can be read through both the
  // local and remote interfaces.
  @CmpField(column = "id", primkeyField = Constants.Bool.TRUE)
  @LocalMethod
  @RemoteMethod
  public abstract String getAccountId();
  public abstract void setAccountId(String id);

  @CmpField(column = "bal")
  @LocalMethod
  @RemoteMethod
  public abstract double getBalance();
  // Only the local interface can change the balance; remote clients can only read it.
  @LocalMethod
  public abstract void setBalance(double balance);

  // Relation fields are left out of the generated value object.
  @CmrField(excludeFromValueObject = Constants.Bool.TRUE)
  public abstract AccountLocal getParent();
  public abstract void setParent(AccountLocal parent);

  @CmrField(excludeFromValueObject = Constants.Bool.TRUE)
  public abstract Collection getChildren();
  public abstract void setChildren(Collection children);

  // Sets the persistent fields and returns null, as a container-managed bean does; the container
  // builds the key from the fields.
  public AccountPK ejbCreate(String id, double balance) throws CreateException {
    setAccountId(id);
    setBalance(balance);
    return null;
  }
  public void ejbPostCreate(String id, double balance) {}

  // The container's lifecycle callbacks need no work here.
  public void setEntityContext(EntityContext ctx) {}
  public void unsetEntityContext() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbLoad() {}
  public void ejbStore() {}
  public void ejbRemove() {}
}
