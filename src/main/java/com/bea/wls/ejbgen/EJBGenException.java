/*
 * Unchecked exception for EJBGen failures; the two-argument form prefixes the message with
 * "[ejbName] ".
 */
package com.bea.wls.ejbgen;

public class EJBGenException extends RuntimeException {

  public EJBGenException() {
    super();
  }

  public EJBGenException(String ejbName, String m) {
    super("["+ejbName+"] "+m);
  }

  public EJBGenException(String m) {
    super(m);
  }
}
