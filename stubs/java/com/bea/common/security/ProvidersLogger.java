// Stand-in for the common security services' message catalog of the providers: plain texts.
package com.bea.common.security;

import com.bea.common.logger.spi.LoggableMessageSpi;

public final class ProvidersLogger {
  private ProvidersLogger() {
  }

  public static String getNullParameterSuppliedToMethod(String parameter, String method) {
    return "Null parameter " + parameter + " supplied to " + method;
  }

  public static LoggableMessageSpi logSAMLProvidereInvalidKeyConfigurationLoggable(String provider, String alias) {
    return SecurityLogger.message(provider + ": the signing key with alias '" + alias + "' cannot be used");
  }
}
