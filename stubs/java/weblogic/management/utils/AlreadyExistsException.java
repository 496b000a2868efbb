// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class AlreadyExistsException extends Exception {
  public AlreadyExistsException(String msg) {
    super(msg);
  }

  public AlreadyExistsException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public AlreadyExistsException(Throwable cause) {
    super(cause);
  }
}
