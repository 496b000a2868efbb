// Stand-in for the application server's error for a security service asked before it is set up.
package weblogic.security.service;

public class NotYetInitializedException extends RuntimeException {
    public NotYetInitializedException(String message) {
        super(message);
    }
}
