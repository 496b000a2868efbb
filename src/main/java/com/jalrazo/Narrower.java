package com.jalrazo;

/**
 * This interface defines a method for performing Corba object narrowing.
 * The operation returns a narrowed reference to the Corba object that is passed
 * to it.  Narrowed object references are then typically cast to specific Corba interfaces
 * for later use.
 */

public interface Narrower
{
  public org.omg.CORBA.Object narrow(org.omg.CORBA.Object obj);
}
