// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class InvalidCursorException extends Exception {
  public InvalidCursorException(String msg) {
    super(msg);
  }

  public InvalidCursorException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public InvalidCursorException(Throwable cause) {
    super(cause);
  }
}
