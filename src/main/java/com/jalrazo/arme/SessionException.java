package com.jalrazo.arme;

import com.jalrazo.BaseException;

/**
 * The engine has no session for a request.
 */
public class SessionException extends BaseException {

  public SessionException(String message) {
    super(message);
  }
}
