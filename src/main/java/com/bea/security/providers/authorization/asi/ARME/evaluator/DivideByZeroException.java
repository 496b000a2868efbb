package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;

/**
 * An arithmetic function was asked to divide by zero.
 */
public class DivideByZeroException extends ArmeRuntimeException {

    public DivideByZeroException(String message) {
        super(message);
    }
}
