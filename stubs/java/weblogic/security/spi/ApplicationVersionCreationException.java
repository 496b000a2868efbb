// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class ApplicationVersionCreationException extends Exception {

  public ApplicationVersionCreationException(String message) {
    super(message);
  }
}
