// Stand-in for the application server's security provider SPI: an unchecked provider error.
package weblogic.security.spi;

public class InvalidPrincipalException extends RuntimeException {

  public InvalidPrincipalException(String message) {
    super(message);
  }
}
