package com.bea.security.ssl;

/**
 * The SSLAlreadyConfiguredException class is used to signify to
 * clients that SSL has already been configured.
 */
public class SSLAlreadyConfiguredException extends
        SSLException
{
  public SSLAlreadyConfiguredException(String message)
  {
    super(message);
  }
}
