// Stand-in for the policy platform's administration policy, kept in memory.
package oracle.security.jps.az.internal.runtime.policy;

import oracle.security.jps.az.internal.runtime.entitymanager.AdminRoleManagerImpl;
import oracle.security.jps.az.runtime.policy.AdminPolicy;

public class AdminPolicyImpl extends ApplicationPolicyImpl implements AdminPolicy {

    public AdminPolicyImpl(String name) {
        super(name, new AdminRoleManagerImpl());
    }

    public AdminRoleManagerImpl getAdminRoleManager() {
        return (AdminRoleManagerImpl)getRuntimeApplicationRoleManager();
    }
}
