package com.bea.security.ssl;

/**
 * This exception class is thrown when there is a problem with
 * KeyStoreUtils interface methods.
 */
public class KeyStoreUtilsException extends
        Exception
{
  public KeyStoreUtilsException(String message)
  {
    super(message);
  }

  public KeyStoreUtilsException(String message, Throwable cause)
  {
    super(message+": "+cause.getMessage(), cause);
  }
}
