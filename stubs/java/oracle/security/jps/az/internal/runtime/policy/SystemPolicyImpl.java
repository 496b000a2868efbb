// Stand-in for the policy platform's system policy, which holds its administration policy.
package oracle.security.jps.az.internal.runtime.policy;

public class SystemPolicyImpl {

    private final AdminPolicyImpl adminPolicy = new AdminPolicyImpl("oracle.security.jps.policystore.SystemPolicy.AdminPolicy");

    public AdminPolicyImpl getAdminPolicy() {
        return adminPolicy;
    }
}
