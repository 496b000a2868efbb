package com.jalrazo.arme;

/**
 * A decision needs an attribute that the request does not carry and no retriever provides.
 */
public class MissingAttributeException extends AttributeException {

  private final String attributeName;

  public MissingAttributeException(String message, String attributeName) {
    super(message);
    this.attributeName = attributeName;
  }

  /**
   * @return the name of the missing attribute
   */
  public String getAttributeName() {
    return attributeName;
  }
}
