// Stand-in for the security framework's error of an application version callback.
package weblogic.security.spi;

public class ApplicationRemovalException extends Exception {
  public ApplicationRemovalException(String msg) {
    super(msg);
  }
}
