// Stand-in for the policy platform's policy store error.
package oracle.security.jps.service.policystore;

import oracle.security.jps.JpsException;

public class PolicyStoreException extends JpsException {
    public PolicyStoreException(String message) {
        super(message);
    }

    public PolicyStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
