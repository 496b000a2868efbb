// Stand-in for the policy platform's base error.
package oracle.security.jps;

public class JpsException extends Exception {
    public JpsException(String message) {
        super(message);
    }

    public JpsException(String message, Throwable cause) {
        super(message, cause);
    }
}
