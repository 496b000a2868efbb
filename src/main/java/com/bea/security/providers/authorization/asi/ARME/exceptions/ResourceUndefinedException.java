package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * A resource is not defined in the policy.
 */
public class ResourceUndefinedException extends Exception {

    public ResourceUndefinedException(String message) {
        super(message);
    }
}
