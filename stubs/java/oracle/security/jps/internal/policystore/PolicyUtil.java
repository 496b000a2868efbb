// Stand-in for the policy platform's policy helpers.
package oracle.security.jps.internal.policystore;

public class PolicyUtil {

    private PolicyUtil() {
    }

    /**
     * @return whether the attribute is kept only in the platform's memory; this platform keeps
     *         every attribute in its application policies
     */
    public static boolean isInMemoryAttribute(String name) {
        return false;
    }
}
