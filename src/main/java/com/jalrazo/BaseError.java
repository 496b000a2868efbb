package com.jalrazo;

/**
 * Base class for all WLES exceptions.
 * <p>
 * This class is the lowest level exception which can be thrown by the WLES API.
 */

public class BaseError extends RuntimeException {
    private long d_errorCode;

    public BaseError() {
    }

    /**
     * Create a new exception with a message.
     * <p>
     *
     * @param msg The message which will be stored in the exception.
     */
    public BaseError(String msg) {
        super(msg);
    }

    public BaseError(long errorCode) {
        d_errorCode = errorCode;
    }

    public long getErrorCode() {
        return d_errorCode;
    }
}
