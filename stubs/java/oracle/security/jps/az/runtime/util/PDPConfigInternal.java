// Stand-in for the policy platform's decision point settings.
package oracle.security.jps.az.runtime.util;

public class PDPConfigInternal {

    /** A central decision point, or a seed one embedded in a container that computes roles itself. */
    public enum PDPType {
        CENTRAL, SEED
    }

    private final boolean resourcePermissionsCacheEnabled;

    public PDPConfigInternal(boolean resourcePermissionsCacheEnabled) {
        this.resourcePermissionsCacheEnabled = resourcePermissionsCacheEnabled;
    }

    public boolean isResourcePermissionsCacheEnabled() {
        return resourcePermissionsCacheEnabled;
    }
}
