// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class ResourceCreationException extends Exception {

  public ResourceCreationException(String message) {
    super(message);
  }
}
