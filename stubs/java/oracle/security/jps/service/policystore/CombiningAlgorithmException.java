// Stand-in for the policy platform's error for a failed combining algorithm.
package oracle.security.jps.service.policystore;

public class CombiningAlgorithmException extends PolicyStoreException {
    public CombiningAlgorithmException(String message) {
        super(message);
    }
}
