// Stand-in for the policy platform's application roles: static members and role policies.
package oracle.security.jps.az.runtime.entitymanager;

import java.security.Principal;
import java.util.List;
import java.util.Set;

import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.PolicyStoreException;

public interface ApplicationRoleManager {

    boolean rolePoliciesPresent();

    /**
     * @return the roles granted to the users and groups or to the given roles, directly or through other roles
     */
    Set<JpsApplicationRole> getAllGrantedAppRolesFromEntUsersGroupsAnonymousAuthenticatedRoles(List<Principal> usersAndGroups,
                                                                                           List<JpsApplicationRole> roles) throws PolicyStoreException;

    Set<JpsApplicationRole> getAllGrantedAppRoles(List<Principal> usersAndGroups, Set<JpsApplicationRole> roles) throws PolicyStoreException;

    Set<JpsApplicationRole> getGrantedStaticAppRoles(List<Principal> usersAndGroups, Set<JpsApplicationRole> roles) throws PolicyStoreException;

    /**
     * @return the role policies for the principals
     */
    Set<RuntimeRolePolicy> getPolicies(Set<Principal> principals, ResourceEntry resource) throws PolicyStoreException;

    /**
     * @return the granted roles that are not denied
     */
    Set<JpsApplicationRole> computeEffectiveRoles(Set<JpsApplicationRole> granted, Set<JpsApplicationRole> denied);
}
