package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * Error raised by the engine while it evaluates or loads policy.
 */
public class ArmeRuntimeException extends Exception {

    public ArmeRuntimeException(String message) {
        super(message);
    }
}
