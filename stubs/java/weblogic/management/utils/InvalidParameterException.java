// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class InvalidParameterException extends Exception {
  public InvalidParameterException(String msg) {
    super(msg);
  }

  public InvalidParameterException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public InvalidParameterException(Throwable cause) {
    super(cause);
  }
}
