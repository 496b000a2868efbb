// Stand-in for the security framework's error of a provider that cannot start.
package weblogic.security.spi;

public class ProviderInitializationException extends RuntimeException {
  public ProviderInitializationException(String msg) {
    super(msg);
  }

  public ProviderInitializationException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
