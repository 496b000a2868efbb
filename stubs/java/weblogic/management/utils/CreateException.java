// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class CreateException extends Exception {
  public CreateException(String msg) {
    super(msg);
  }

  public CreateException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public CreateException(Throwable cause) {
    super(cause);
  }
}
