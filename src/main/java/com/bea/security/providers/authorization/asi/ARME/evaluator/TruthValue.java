package com.bea.security.providers.authorization.asi.ARME.evaluator;

/**
 * The outcome of evaluating a rule: true, false or unknown.
 */
public enum TruthValue {
    TV_TRUE, TV_FALSE, TV_UNKNOWN
}
