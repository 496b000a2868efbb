// Stand-in for the security framework's error of a bad request parameter.
package weblogic.security.service;

public class InvalidParameterException extends RuntimeException {
  public InvalidParameterException(String msg) {
    super(msg);
  }
}
