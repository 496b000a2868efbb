// Stand-in for the policy platform's policy: the principals it is for, the permissions it grants or
// denies and its rules, combined by an algorithm, with obligations and advices.
package oracle.security.jps.az.common.info;

import java.security.Permissions;
import java.security.Principal;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.List;

public class RuntimePolicy extends ObligationsAdvicesHolder {

    private final String name;
    private final List<Principal> principals;
    private final List<PermissionEntry> permissions;
    private final List<RuntimeRule> rules;
    private final String ruleCombiningAlgorithm;

    /**
     * @param principals the principals (users, groups, roles) the policy is for; empty for everyone
     * @param ruleCombiningAlgorithm the name of the algorithm, or null for deny-overrides
     */
    public RuntimePolicy(String name, List<? extends Principal> principals, List<PermissionEntry> permissions,
                         List<RuntimeRule> rules, String ruleCombiningAlgorithm) {
        this.name = name;
        this.principals = new ArrayList<Principal>(principals);
        this.permissions = new ArrayList<PermissionEntry>(permissions);
        this.rules = new ArrayList<RuntimeRule>(rules);
        this.ruleCombiningAlgorithm = ruleCombiningAlgorithm;
    }

    public String getName() {
        return name;
    }

    public List<Principal> getPrincipals() {
        return principals;
    }

    public List<PermissionEntry> getPermissionEntries() {
        return permissions;
    }

    public List<RuntimeRule> getRuntimeRule() {
        return rules;
    }

    public List<String> getRuntimeRuleReferences() {
        List<String> names = new ArrayList<String>();
        for (RuntimeRule rule : rules)
            names.add(rule.getName());
        return names;
    }

    public String getRuleCombiningAlgorithm() {
        return ruleCombiningAlgorithm;
    }

    /**
     * @return the obligations of the policy and of its rules
     */
    public List<ObligationEntry> getObligations() {
        List<ObligationEntry> obligations = new ArrayList<ObligationEntry>(getGrantObligations());
        obligations.addAll(getDenyObligations());
        for (RuntimeRule rule : rules)
            obligations.addAll(rule.getObligations());
        return obligations;
    }

    /**
     * @return whether the policy is the platform's, shared by all applications; these never are
     */
    public boolean isGlobalPolicy() {
        return false;
    }

    /**
     * @return whether a condition reads attributes of the resource; these policies keep none apart
     */
    public boolean hasResourceAttrsInCondition() {
        return false;
    }

    /**
     * @return the Java permissions of the policy
     */
    public PermissionCollection getDefaultPermissionCollection() {
        Permissions collection = new Permissions();
        for (PermissionEntry permission : permissions) {
            if (permission.getClassName() != null)
                collection.add(permission.getPermission());
        }
        return collection;
    }

    public String toString() {
        return name;
    }
}
