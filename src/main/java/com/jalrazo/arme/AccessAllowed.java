package com.jalrazo.arme;

public final class AccessAllowed {

  // values for the result of an access or roles query

  public final static int _GRANT   = 0;
	/** GRANT result  */
  public final static AccessAllowed GRANT   = new AccessAllowed (_GRANT);

  public final static int _DENY    = 1;
	/** DENY result  */  
  public final static AccessAllowed DENY    = new AccessAllowed (_DENY);

  public final static int _UNKNOWN = 2;
	/** UNKNOWN result  */
  public final static AccessAllowed UNKNOWN = new AccessAllowed (_UNKNOWN);

	/** internal value of this AccessAllowed object  */
  private int _val;

  private AccessAllowed(int val)
  {
    _val = val;
  }

	/**
	 * Return the value for this AccessAllowed object.
	 * @return value the value for this AccessAllowed object.
	 */  
  public int value()
  {
    return _val;
  }

	/**
	 * Return whether or not this AccessAllowed object is GRANT or not.
	 * @return whether this AccessAllowed object is GRANT or not.
	 */  
	public boolean isAllowed()	{
		return this == GRANT;
	}

	/**
	 * Display the value for this AccessAllowed object.
	 * @return AccessAllowed value as a string
	 */  
  public String toString()
  {
    switch (_val) {
      case _GRANT:   return "GRANT";
      case _DENY:    return "DENY";
      case _UNKNOWN: return "UNKNOWN";
    }
    return null;
  }
}
