// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class ResourceRemovalException extends Exception {

  public ResourceRemovalException(String message) {
    super(message);
  }
}
