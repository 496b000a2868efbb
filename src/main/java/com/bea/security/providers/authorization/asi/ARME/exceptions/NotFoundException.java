package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * A session, application or policy object that was asked for does not exist.
 */
public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
