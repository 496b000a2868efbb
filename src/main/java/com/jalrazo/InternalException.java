package com.jalrazo;

/**
 * General WLES exception for internal errors.
 * <p>
 * This is a somewhat nondescriptive exception thrown from inside the server.
 *
 */

public class InternalException extends BaseError
{
  public InternalException(String msg)
  {
    super(msg);
  }

  public InternalException() {}
}
