// Stand-in for the application server's principal base: a named principal.
package weblogic.security.principal;

import java.security.Principal;

public abstract class WLSAbstractPrincipal implements Principal {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
