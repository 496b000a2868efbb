// Stand-in for the application server's error for a bad argument to a security service.
package weblogic.security.service;

public class InvalidParameterException extends RuntimeException {
    public InvalidParameterException(String message) {
        super(message);
    }
}
