// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class ApplicationRemovalException extends Exception {

  public ApplicationRemovalException(String message) {
    super(message);
  }
}
