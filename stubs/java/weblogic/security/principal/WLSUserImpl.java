// Stand-in for the application server's user principal.
package weblogic.security.principal;

public class WLSUserImpl extends WLSAbstractPrincipal {

  public WLSUserImpl(String name) {
    setName(name);
  }

  public boolean equals(Object other) {
    return other instanceof WLSUserImpl && getName().equals(((WLSUserImpl) other).getName());
  }

  public int hashCode() {
    return getName().hashCode();
  }
}
