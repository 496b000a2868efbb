// Stand-in for the descriptor framework's error of a listener that refuses an update.
package weblogic.descriptor;

public class BeanUpdateRejectedException extends Exception {
  public BeanUpdateRejectedException(String msg) {
    super(msg);
  }
}
