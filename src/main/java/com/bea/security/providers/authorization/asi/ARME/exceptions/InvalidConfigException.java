package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * The engine configuration is not valid.
 */
public class InvalidConfigException extends Exception {

    public InvalidConfigException(String message) {
        super(message);
    }
}
