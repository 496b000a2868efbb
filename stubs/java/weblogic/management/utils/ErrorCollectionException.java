// Stand-in for the management system's checked error of a management call.
package weblogic.management.utils;

public class ErrorCollectionException extends Exception {
  public ErrorCollectionException(String msg) {
    super(msg);
  }

  public ErrorCollectionException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public ErrorCollectionException(Throwable cause) {
    super(cause);
  }
}
