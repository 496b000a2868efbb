package com.bea.security.providers.authorization.asi.ARME.evaluator;

/**
 * The base of the engine's built-in evaluation functions. Each function
 * declares its own evaluate method.
 */
public abstract class BaseEvaluationFunction {
}
