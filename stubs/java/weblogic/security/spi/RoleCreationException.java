// Stand-in for the application server's security provider SPI: a deployment callback's checked error.
package weblogic.security.spi;

public class RoleCreationException extends Exception {

  public RoleCreationException(String message) {
    super(message);
  }
}
