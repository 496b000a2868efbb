/*
 * A session bean whose hello method prefixes the name with "Hello "; its lifecycle callbacks are
 * empty.
 */
package examples;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class HelloBean implements SessionBean {
  public String hello(String name) { return "Hello " + name; }
  public void ejbCreate() {}
  public void ejbRemove() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void setSessionContext(SessionContext context) {}
}
