package com.bea.security.management;

/**
 * Thrown when a security configuration cannot be created.
 */
public class ConfigurationException extends Exception
{
    public ConfigurationException(String message)
    {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
