// Stand-in for the policy platform's result of a Java permission query: granted and denied
// permissions, a denied one overriding a granted one, with the obligations of each effect.
package oracle.security.jps.az.common.info;

import java.security.Permission;
import java.security.Permissions;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.security.jps.az.Obligation;

public class PermissionsWithEffect {

    public enum Effect {
        Grant, Deny
    }

    private final Permissions granted = new Permissions();
    private final Permissions denied = new Permissions();
    private final Map<String, Obligation> grantObligations = new LinkedHashMap<String, Obligation>();
    private final Map<String, Obligation> denyObligations = new LinkedHashMap<String, Obligation>();
    private boolean cacheable;

    public PermissionsWithEffect(DenyOverridesCombiner combiner) {
    }

    public void add(Permission permission, Effect effect) {
        (effect == Effect.Grant ? granted : denied).add(permission);
    }

    /**
     * @return whether the permission is granted and not denied
     */
    public boolean implies(Permission permission) {
        return granted.implies(permission) && !denied.implies(permission);
    }

    /** The map is the result's own: put the obligations by name. */
    public Map<String, Obligation> getObligations(Effect effect) {
        return effect == Effect.Grant ? grantObligations : denyObligations;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
