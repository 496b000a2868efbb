// Stand-in for the common security services' engine: a service that failed to start.
package com.bea.common.engine;

public class ServiceInitializationException extends Exception {

  public ServiceInitializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
