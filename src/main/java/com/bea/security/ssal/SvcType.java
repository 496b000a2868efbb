/*
 * Defines typed constants for the security service kinds, each identified only by an integer code.
 * Equality and hashing both use that code, so a new SvcType(2) equals AUTHORIZATION.
 */
package com.bea.security.ssal;

public class SvcType{
  public static final SvcType INVALID = new SvcType(0);
  public static final SvcType AUTHENTICATION = new SvcType(1);
  public static final SvcType AUTHORIZATION = new SvcType(2);
  public static final SvcType CREDENTIAL = new SvcType(3);
  public static final SvcType ROLE = new SvcType(4);
  public static final SvcType AUDIT = new SvcType(5);

  private int code=0;

  protected SvcType(){
      code = 0;
  }
  public SvcType(int typecode){
      code = typecode;
  }

  public int hashCode(){
      return code;
  }

  public boolean equals(Object another){
      if(this == another) return true;
      if(!(another instanceof SvcType)) return false;
      // Compares the two codes through hashCode, which returns the code field itself.
      if((this.hashCode()) == ((SvcType) another).hashCode())return true;
      return false;
  }
}
