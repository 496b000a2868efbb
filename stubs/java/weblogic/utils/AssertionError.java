// Stand-in for the application server's assertion error (weblogic.utils.AssertionError).
package weblogic.utils;

public class AssertionError extends Error {

  public AssertionError(String message) {
    super(message);
  }
}
