// Stand-in for the policy platform's roles of its administration policy.
package oracle.security.jps.az.internal.runtime.entitymanager;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class AdminRoleManagerImpl extends AbstractRoleManager {

    /**
     * @return the administration roles of the principals
     */
    public Set<JpsApplicationRole> getAppRoles(Set<Principal> principals, boolean flatten) throws PolicyStoreException {
        return getAllGrantedAppRoles(new ArrayList<Principal>(principals), Collections.<JpsApplicationRole>emptySet());
    }
}
