package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * An inconsistency inside the engine's own state.
 */
public class LogicException extends Exception {

    public LogicException(String message) {
        super(message);
    }
}
