// Stand-in for the application server's descriptor error for a second bean of one name.
package weblogic.descriptor;

public class BeanAlreadyExistsException extends RuntimeException {

  public BeanAlreadyExistsException(String message) {
    super(message);
  }
}
