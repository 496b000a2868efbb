// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class RoleRemovalException extends Exception {

  public RoleRemovalException(String message) {
    super(message);
  }
}
