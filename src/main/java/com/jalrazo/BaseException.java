/*
 * Carries a message and a numeric error code; the code stays 0 unless the two-argument constructor
 * sets it.
 */
package com.jalrazo;

/**
 * Base class for the checked WLES exceptions.
 */
public class BaseException extends Exception {
    private long d_errorCode;

    public BaseException() {
    }

    public BaseException(String msg) {
        super(msg);
    }

    public BaseException(String msg, long errorCode) {
        super(msg);
        d_errorCode = errorCode;
    }

    public long getErrorCode() {
        return d_errorCode;
    }
}
