// Stand-in for the policy platform's domain state: this platform is not partitioned.
package oracle.security.jps.internal.common.config;

public class OpssDomainState {

    private OpssDomainState() {
    }

    public static boolean isNonPartitionBasedMT() {
        return false;
    }
}
