// Stand-in for the management host's rejection of a bean update (weblogic.descriptor.BeanUpdateRejectedException).
package weblogic.descriptor;

public class BeanUpdateRejectedException extends Exception {

  public BeanUpdateRejectedException(String message) {
    super(message);
  }

  public BeanUpdateRejectedException(String message, Throwable cause) {
    super(message, cause);
  }
}
