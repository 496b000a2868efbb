package com.bea.security.saml2.providers;

/**
 * A configuration parameter of a SAML 2.0 provider that is missing or bad, with the context it was found in.
 */
public class SAML2InvalidConfigException extends RuntimeException {
  private final String paramName;
  private final String paramValue;
  private final String paramContext;

  public SAML2InvalidConfigException(String paramName, String paramValue, String paramContext) {
    super("Invalid configuration parameter " + paramName + " = " + paramValue + (paramContext == null ? "" : " in " + paramContext));
    this.paramName = paramName;
    this.paramValue = paramValue;
    this.paramContext = paramContext;
  }

  public String getParamName() {
    return paramName;
  }

  public String getParamValue() {
    return paramValue;
  }

  public String getParamContext() {
    return paramContext;
  }
}
