// Stand-in for the security framework's error of an application version callback.
package weblogic.security.spi;

public class ApplicationVersionRemovalException extends Exception {
  public ApplicationVersionRemovalException(String msg) {
    super(msg);
  }
}
