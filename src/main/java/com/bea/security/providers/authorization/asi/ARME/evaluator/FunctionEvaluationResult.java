package com.bea.security.providers.authorization.asi.ARME.evaluator;

import oracle.security.jps.service.policystore.info.OpssBoolean;

/**
 * The value of an evaluated expression.
 */
public class FunctionEvaluationResult {

    private final ValueHolder result;

    public FunctionEvaluationResult(ValueHolder result) {
        this.result = result;
    }

    public ValueHolder getResult() {
        return result;
    }

    /**
     * @return whether the value is one boolean, as a condition needs
     */
    public boolean isBooleanResult() {
        return result != null && result.getValue() instanceof OpssBoolean;
    }

    public String toString() {
        return String.valueOf(result);
    }
}
