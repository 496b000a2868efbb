// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class NotFoundException extends Exception {
  public NotFoundException(String msg) {
    super(msg);
  }

  public NotFoundException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public NotFoundException(Throwable cause) {
    super(cause);
  }
}
