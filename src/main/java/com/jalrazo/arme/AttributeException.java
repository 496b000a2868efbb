package com.jalrazo.arme;

import com.jalrazo.BaseException;

/**
 * A request attribute that a decision needs is wrong or unavailable.
 */
public class AttributeException extends BaseException {

  public AttributeException() {
  }

  public AttributeException(String message) {
    super(message);
  }
}
