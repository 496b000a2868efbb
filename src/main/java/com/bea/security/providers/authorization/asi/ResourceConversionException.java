package com.bea.security.providers.authorization.asi;

/**
 * A server resource that cannot be converted into the engine's resource and action names.
 */
public class ResourceConversionException extends Exception
{
    public ResourceConversionException(String message)
    {
        super(message);
    }
}
