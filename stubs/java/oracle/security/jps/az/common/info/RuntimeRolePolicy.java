// Stand-in for the policy platform's role policy: grants or denies roles to its principals under
// the condition of its rule.
package oracle.security.jps.az.common.info;

import java.security.Principal;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.security.jps.principals.JpsApplicationRole;

public class RuntimeRolePolicy extends RuntimePolicy {

    private final Set<JpsApplicationRole> roles;

    public RuntimeRolePolicy(String name, List<? extends Principal> principals, Set<JpsApplicationRole> roles, RuntimeRule rule) {
        super(name, principals, Collections.<PermissionEntry>emptyList(), Collections.singletonList(rule), null);
        this.roles = new LinkedHashSet<JpsApplicationRole>(roles);
    }

    public Set<JpsApplicationRole> getDynamicRoles() {
        return roles;
    }
}
