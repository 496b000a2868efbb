// Stand-in for the application server's error for a principal that a provider cannot use.
package weblogic.security.spi;

public class InvalidPrincipalException extends RuntimeException {
    public InvalidPrincipalException(String message) {
        super(message);
    }
}
