package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * Internal error of the boolean evaluator, for example a function name that no
 * built-in function handles.
 */
public class ArmeBoolEvalInternalException extends Exception {

    public ArmeBoolEvalInternalException(String message, String reason) {
        super(message + " (" + reason + ")");
    }
}
