package com.jalrazo.arme;

/**
 * The resource of a request is not defined in the policy.
 */
public class UnknownResourceException extends AttributeException {

  private final String resourceName;

  public UnknownResourceException(String message, String resourceName) {
    super(message);
    this.resourceName = resourceName;
  }

  public String getResourceName() {
    return resourceName;
  }
}
