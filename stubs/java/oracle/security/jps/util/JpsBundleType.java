// Stand-in for the policy platform's message bundle names.
package oracle.security.jps.util;

public enum JpsBundleType {
    POLICYSTORE
}
