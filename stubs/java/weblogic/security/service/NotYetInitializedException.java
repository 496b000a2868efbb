// Stand-in for the application server's security service: a request before the service started.
package weblogic.security.service;

public class NotYetInitializedException extends RuntimeException {

  public NotYetInitializedException(String message) {
    super(message);
  }
}
