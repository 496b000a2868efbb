// Stand-in for the application server's error of an identity assertion.
package weblogic.security.spi;

public class IdentityAssertionException extends Exception {
    public IdentityAssertionException(String message) {
        super(message);
    }
}
