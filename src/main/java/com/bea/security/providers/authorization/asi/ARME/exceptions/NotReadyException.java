package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * The engine is not activated yet, or a session is still loading.
 */
public class NotReadyException extends Exception {

    public NotReadyException(String message) {
        super(message);
    }
}
