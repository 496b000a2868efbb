// Stand-in for the common security services' message catalog of the SAML providers: plain texts, logged through the provider's logger.
package com.bea.common.security;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;

public final class SecurityLogger {
  private SecurityLogger() {
  }

  static LoggableMessageSpi message(final String text) {
    return new LoggableMessageSpi() {
      public String getFormattedMessageBody() {
        return text;
      }
    };
  }

  static void log(LoggerSpi logger, String text) {
    if (logger != null) {
      logger.error(text);
    }
  }

  public static void logSAMLProviderBadParamContext(LoggerSpi logger, String provider, String name, String value, String context) {
    log(logger, provider + ": bad value '" + value + "' of parameter " + name + " in " + context);
  }

  public static void logSAMLProviderMissingParamContext(LoggerSpi logger, String provider, String name, String context) {
    log(logger, provider + ": parameter " + name + " is missing in " + context);
  }

  public static void logSAMLProviderBadParam(LoggerSpi logger, String provider, String name, String value) {
    log(logger, provider + ": bad value '" + value + "' of parameter " + name);
  }

  public static void logSAMLProviderMissingParam(LoggerSpi logger, String provider, String name) {
    log(logger, provider + ": parameter " + name + " is missing");
  }

  public static void logSAMLProviderInitException(LoggerSpi logger, String provider, Throwable t) {
    log(logger, provider + ": initialization failed: " + t);
  }

  public static void logSAMLProviderInitialized(LoggerSpi logger, String provider) {
    if (logger != null && logger.isDebugEnabled()) {
      logger.debug(provider + ": initialized");
    }
  }

  public static void logSAMLProviderBadUpdate(LoggerSpi logger, String provider) {
    log(logger, logSAMLProviderBadUpdateLoggable(provider).getFormattedMessageBody());
  }

  public static LoggableMessageSpi logSAMLProviderBadUpdateLoggable(String provider) {
    return message(provider + ": configuration update before the provider was initialized");
  }

  public static void logSAMLProviderNoCredentials(LoggerSpi logger, String provider, String credential) {
    log(logger, logSAMLProviderNoCredentialsLoggable(provider, credential).getFormattedMessageBody());
  }

  public static LoggableMessageSpi logSAMLProviderNoCredentialsLoggable(String provider, String credential) {
    return message(provider + ": no credentials for " + credential);
  }

  public static void logCouldNotGenerateSAMLAssertion(LoggerSpi logger, String reason) {
    log(logger, logCouldNotGenerateSAMLAssertionLoggable(reason).getFormattedMessageBody());
  }

  public static LoggableMessageSpi logCouldNotGenerateSAMLAssertionLoggable(String reason) {
    return message("Could not generate SAML assertion: " + reason);
  }

  public static String getUnknownTokenType(String type) {
    return "Unknown token type: " + type;
  }

  public static String getInvalidFormat(String format) {
    return "Invalid format: " + format;
  }

  public static String getEmptyOrNullFileName() {
    return "The file name is null or empty";
  }

  public static String getUnableToReadFile(String file) {
    return "Unable to read file " + file;
  }
}
