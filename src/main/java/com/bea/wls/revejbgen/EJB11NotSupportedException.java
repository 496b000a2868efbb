/*
 * Thrown when the jar holds an entity bean that is not CMP 2.x.
 */
package com.bea.wls.revejbgen;

public class EJB11NotSupportedException extends RuntimeException {

    public EJB11NotSupportedException(String message) {
        super(message);
    }
}
