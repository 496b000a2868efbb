// Stand-in for the application server's security provider SPI: an unchecked provider error.
package weblogic.security.spi;

public class ProviderInitializationException extends RuntimeException {

  public ProviderInitializationException(String message) {
    super(message);
  }

  public ProviderInitializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
