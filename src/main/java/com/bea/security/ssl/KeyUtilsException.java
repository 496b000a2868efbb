package com.bea.security.ssl;

/**
 * This exception class is thrown when there is a problem with
 * key handling.
 */
public class KeyUtilsException extends
        Exception
{
  public KeyUtilsException(String message)
  {
    super(message);
  }

  public KeyUtilsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
