// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class ApplicationVersionRemovalException extends Exception {

  public ApplicationVersionRemovalException(String message) {
    super(message);
  }
}
