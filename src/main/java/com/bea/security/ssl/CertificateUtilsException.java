/*
 * Checked exception for certificate utility failures, carrying a message and optionally a cause.
 */
package com.bea.security.ssl;

public class CertificateUtilsException extends Exception
{

    public CertificateUtilsException(String message)
    {
        super(message);
    }

    public CertificateUtilsException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
