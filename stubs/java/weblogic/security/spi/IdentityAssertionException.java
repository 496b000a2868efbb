// Stand-in for the security framework's error of a rejected identity assertion.
package weblogic.security.spi;

public class IdentityAssertionException extends Exception {
  public IdentityAssertionException(String msg) {
    super(msg);
  }
}
