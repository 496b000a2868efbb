// Stand-in for the application server's security service: a request with a bad argument.
package weblogic.security.service;

public class InvalidParameterException extends RuntimeException {

  public InvalidParameterException(String message) {
    super(message);
  }
}
