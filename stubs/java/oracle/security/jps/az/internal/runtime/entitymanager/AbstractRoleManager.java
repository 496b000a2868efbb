// Stand-in for the policy platform's role manager: roles with their static members (users, groups,
// the anonymous and authenticated roles, other roles) and role policies, kept in memory.
package oracle.security.jps.az.internal.runtime.entitymanager;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;
import oracle.security.jps.az.runtime.entitymanager.ApplicationRoleManager;
import oracle.security.jps.az.runtime.policy.ApplicationTargetMatcher;
import oracle.security.jps.principals.JpsApplicationRole;

public abstract class AbstractRoleManager implements ApplicationRoleManager {

    private final Map<JpsApplicationRole, Set<Principal>> members = new LinkedHashMap<JpsApplicationRole, Set<Principal>>();
    private final List<RuntimeRolePolicy> rolePolicies = new ArrayList<RuntimeRolePolicy>();
    private final RoleCacheManager roleCacheManager = new RoleCacheManager();

    /** Flattens the role hierarchy. */
    public class RoleCacheManager {
        /**
         * Adds to the indirect roles those that hold one of the direct roles as a member, up the hierarchy.
         */
        public void fillFlattenedRoles(Set<JpsApplicationRole> direct, Set<JpsApplicationRole> indirect) {
            Set<JpsApplicationRole> all = grantedTo(direct);
            all.removeAll(direct);
            indirect.addAll(all);
        }
    }

    public void addRole(JpsApplicationRole role, Collection<? extends Principal> roleMembers) {
        members.put(role, new HashSet<Principal>(roleMembers));
    }

    public void addRolePolicy(RuntimeRolePolicy policy) {
        rolePolicies.add(policy);
    }

    public RoleCacheManager getRoleCacheManager() {
        return roleCacheManager;
    }

    public boolean rolePoliciesPresent() {
        return !rolePolicies.isEmpty();
    }

    /**
     * @return the principals and every role that holds one of them, directly or through other roles
     */
    private Set<JpsApplicationRole> grantedTo(Collection<? extends Principal> principals) {
        Set<Principal> holders = new HashSet<Principal>(principals);
        Set<JpsApplicationRole> granted = new LinkedHashSet<JpsApplicationRole>();
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Map.Entry<JpsApplicationRole, Set<Principal>> role : members.entrySet()) {
                if (!granted.contains(role.getKey()) && !java.util.Collections.disjoint(role.getValue(), holders)) {
                    granted.add(role.getKey());
                    holders.add(role.getKey());
                    grown = true;
                }
            }
        }
        for (Principal principal : principals) {
            if (principal instanceof JpsApplicationRole)
                granted.add((JpsApplicationRole)principal);
        }
        return granted;
    }

    public Set<JpsApplicationRole> getAllGrantedAppRolesFromEntUsersGroupsAnonymousAuthenticatedRoles(List<Principal> usersAndGroups,
                                                                                                  List<JpsApplicationRole> roles) {
        List<Principal> principals = new ArrayList<Principal>(usersAndGroups);
        principals.addAll(roles);
        return grantedTo(principals);
    }

    public Set<JpsApplicationRole> getAllGrantedAppRoles(List<Principal> usersAndGroups, Set<JpsApplicationRole> roles) {
        List<Principal> principals = new ArrayList<Principal>(usersAndGroups);
        principals.addAll(roles);
        return grantedTo(principals);
    }

    public Set<JpsApplicationRole> getGrantedStaticAppRoles(List<Principal> usersAndGroups, Set<JpsApplicationRole> roles) {
        return getAllGrantedAppRoles(usersAndGroups, roles);
    }

    public Set<RuntimeRolePolicy> getPolicies(Set<Principal> principals, ResourceEntry resource) {
        Set<RuntimeRolePolicy> policies = new LinkedHashSet<RuntimeRolePolicy>();
        for (RuntimeRolePolicy policy : rolePolicies) {
            if (ApplicationTargetMatcher.isFor(policy, principals))
                policies.add(policy);
        }
        return policies;
    }

    public Set<JpsApplicationRole> computeEffectiveRoles(Set<JpsApplicationRole> granted, Set<JpsApplicationRole> denied) {
        Set<JpsApplicationRole> effective = new LinkedHashSet<JpsApplicationRole>(granted);
        effective.removeAll(denied);
        return effective;
    }
}
