// Stand-in for the policy platform's rules of an application: those of its policies.
package oracle.security.jps.az.runtime.entitymanager;

import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class PolicyRuleManager {

    private final PolicyManager policyManager;

    public PolicyRuleManager(PolicyManager policyManager) {
        this.policyManager = policyManager;
    }

    public RuntimeRule getPolicyRule(String name) throws PolicyStoreException {
        for (RuntimePolicy policy : policyManager.getAllPolicies()) {
            for (RuntimeRule rule : policy.getRuntimeRule()) {
                if (rule.getName().equals(name))
                    return rule;
            }
        }
        throw new PolicyObjectNotFoundException("no rule " + name);
    }
}
