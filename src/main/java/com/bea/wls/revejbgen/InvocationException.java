/*
 * Unchecked failure of a reflective call into the server's descriptor classes.
 */
package com.bea.wls.revejbgen;

public class InvocationException extends RuntimeException {

    public InvocationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvocationException(Throwable cause) {
        super(cause);
    }
}
