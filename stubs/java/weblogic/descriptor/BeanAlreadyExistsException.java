// Stand-in for the management host's error for a child bean that exists already (weblogic.descriptor.BeanAlreadyExistsException).
package weblogic.descriptor;

public class BeanAlreadyExistsException extends RuntimeException {

  public BeanAlreadyExistsException(String message) {
    super(message);
  }
}
