// Stand-in for the policy platform's error for a policy object that does not exist.
package oracle.security.jps.service.policystore;

public class PolicyObjectNotFoundException extends PolicyStoreException {
    public PolicyObjectNotFoundException(String message) {
        super(message);
    }
}
