package com.bea.security.property;

/**
 * Thrown when a value or a property set does not meet its schema.
 */
public class ValidationException extends Exception
{
    public ValidationException(String message)
    {
        super(message);
    }
}
