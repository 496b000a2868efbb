/*
 * Collects, for one rule named by its unique name, the condition attributes in the order they were
 * added, an optional target list and the evaluation flags, which toString reports.
 */
package com.jalrazo.util;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.service.policystore.EvaluationState;

/**
 * What a debugged request did with one rule: the attributes its condition read, its target
 * matches and its result.
 */
public class DebugPolicyRule {

    private final String name;
    private final List<DebugConstraintAttribute> attributes = new ArrayList<DebugConstraintAttribute>();
    /**
     * Stays null until populateTarget is called, and toString leaves the target out while it is
     * null.
     */
    private List<?> target;
    private boolean evaluated;
    private boolean ruleEvalResult;
    private EvaluationState.EvaluationResult xacmlResult;

    public DebugPolicyRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addConstraintAttribute(DebugConstraintAttribute attribute) {
        attributes.add(attribute);
    }

    public void populateTarget(List<?> target) {
        this.target = target;
    }

    public void setHasBeenEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public void setRuleEvalResult(boolean ruleEvalResult) {
        this.ruleEvalResult = ruleEvalResult;
    }

    public void setXacmlResult(EvaluationState.EvaluationResult xacmlResult) {
        this.xacmlResult = xacmlResult;
    }

    public String toString() {
        // Once evaluated is set, a null XACML result prints here as the word null, unlike in
        // DebugGenericPolicy.
        return "rule " + name + (evaluated ? " " + ruleEvalResult + " " + xacmlResult : " not evaluated")
            + (target == null ? "" : " target " + target) + " attributes " + attributes;
    }
}
