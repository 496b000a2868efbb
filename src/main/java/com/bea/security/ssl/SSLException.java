package com.bea.security.ssl;

/**
 * The SSLException class is an extension of the standard
 * java.lang.Exception class, and is used as the base class for
 * SSL related exceptions.
 */
public class SSLException extends
        Exception
{
  public SSLException(String message)
  {
    super(message);
  }

  public SSLException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
