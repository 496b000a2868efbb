// Stand-in for the security framework's error of an application version callback.
package weblogic.security.spi;

public class ApplicationVersionCreationException extends Exception {
  public ApplicationVersionCreationException(String msg) {
    super(msg);
  }
}
