/*
 * Holds one policy's name, a list of rule records and its evaluation outcome. The rule records are
 * built from the runtime policy's rules, setters fill in the outcome as the request is evaluated,
 * and toString reports it all.
 */
package com.jalrazo.util;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.service.policystore.EvaluationState;

/**
 * What a debugged request did with one policy: its rules and its result.
 */
public class DebugGenericPolicy {

    private final String name;
    private final List<DebugPolicyRule> rules = new ArrayList<DebugPolicyRule>();
    private boolean evaluated;
    private boolean policyEvalResult;
    private EvaluationState.EvaluationResult xacmlResult;

    public DebugGenericPolicy(String name) {
        this.name = name;
    }

    DebugGenericPolicy(RuntimePolicy policy) {
        this(policy.getName());
        // Adds one DebugPolicyRule per runtime rule, named by its unique name and kept in the
        // runtime policy's order; DebugAtzPolicy.getRule finds them by that name.
        for (RuntimeRule rule : policy.getRuntimeRule())
            rules.add(new DebugPolicyRule(rule.getUniqueName()));
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy, so callers read and change the rule records in place.
     */
    public List<DebugPolicyRule> getRules() {
        return rules;
    }

    public void setHasBeenEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public void setPolicyEvalResult(boolean policyEvalResult) {
        this.policyEvalResult = policyEvalResult;
    }

    public void setXacmlResult(EvaluationState.EvaluationResult xacmlResult) {
        this.xacmlResult = xacmlResult;
    }

    /** Records the result of a policy set. */
    public void setPolicySetEvalResult(EvaluationState.EvaluationResult result) {
        // Only the XACML result is recorded for a policy set; policyEvalResult keeps its current
        // value, which is false unless set.
        this.evaluated = true;
        this.xacmlResult = result;
    }

    public String toString() {
        // Until evaluated is set, only the name, the words not evaluated and the rules print; a
        // null XACML result prints as nothing.
        return name + (evaluated ? " " + policyEvalResult + " " + (xacmlResult == null ? "" : xacmlResult) : " not evaluated") + " " + rules;
    }
}
