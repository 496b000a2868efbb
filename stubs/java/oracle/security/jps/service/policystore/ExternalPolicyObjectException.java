// Stand-in for the policy platform's error for a policy object kept outside the store.
package oracle.security.jps.service.policystore;

public class ExternalPolicyObjectException extends PolicyStoreException {
    public ExternalPolicyObjectException(String message) {
        super(message);
    }
}
