package com.bea.security.ssl;

/**
 * Marker for the classes of the SSL enrollment set-up.
 */
public interface SSLConstants
{
}
