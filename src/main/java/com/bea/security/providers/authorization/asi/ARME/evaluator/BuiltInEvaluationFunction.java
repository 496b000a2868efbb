package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

/**
 * A built-in function that evaluates typed arguments to a typed result.
 */
public interface BuiltInEvaluationFunction {

    /**
     * @param args the arguments
     * @param funcName the name of the function, as the policy platform defines it
     * @return the result
     * @throws BadParameterException if the arguments do not fit the function
     * @throws ArmeBoolEvalInternalException if the function does not handle the name
     */
    public ValueHolder evaluate(ValueHolder[] args, String funcName)
        throws ArmeRuntimeException, BadParameterException, ArmeBoolEvalInternalException;
}
