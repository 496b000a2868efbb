package com.jalrazo;

/**
 * A method was given an illegal parameter value.
 */
public class BadParameterException extends BaseException {

    public BadParameterException() {
    }

    public BadParameterException(String msg) {
        super(msg);
    }

    /**
     * @param msg the message
     * @param parameter the position of the bad parameter, kept as the error code
     */
    public BadParameterException(String msg, int parameter) {
        super(msg, parameter);
    }
}
