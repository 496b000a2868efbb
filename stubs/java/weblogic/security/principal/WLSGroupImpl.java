// Stand-in for the application server's group principal.
package weblogic.security.principal;

public class WLSGroupImpl extends WLSAbstractPrincipal {

  public WLSGroupImpl(String name) {
    setName(name);
  }

  public boolean equals(Object other) {
    return other instanceof WLSGroupImpl && getName().equals(((WLSGroupImpl) other).getName());
  }

  public int hashCode() {
    return getName().hashCode();
  }
}
