package com.jalrazo.util;

import com.bea.security.service.ObligationsHolder;

import oracle.security.jps.az.common.info.RuntimePolicy;

/**
 * What a debugged request did with one authorization policy, with the obligations and
 * advices it gave.
 */
public class DebugAtzPolicy extends DebugGenericPolicy {

    private ObligationsHolder obligations;
    private ObligationsHolder advices;

    DebugAtzPolicy(RuntimePolicy policy) {
        super(policy);
    }

    /**
     * @return the rule of the unique name, or null
     */
    public DebugPolicyRule getRule(String uniqueName) {
        for (DebugPolicyRule rule : getRules()) {
            if (rule.getName().equals(uniqueName))
                return rule;
        }
        return null;
    }

    public void populateObligations(ObligationsHolder obligations) {
        this.obligations = obligations;
    }

    public void populateAdvices(ObligationsHolder advices) {
        this.advices = advices;
    }

    public String toString() {
        return super.toString() + (obligations == null ? "" : " obligations " + obligations.getObligations())
            + (advices == null ? "" : " advices " + advices.getAdvices());
    }
}
