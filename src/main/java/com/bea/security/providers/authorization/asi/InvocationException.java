package com.bea.security.providers.authorization.asi;

/**
 * An unchecked error of the ASI providers, carrying the error of the engine that caused it.
 */
public class InvocationException extends RuntimeException
{
    public InvocationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
