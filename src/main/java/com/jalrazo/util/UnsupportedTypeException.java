package com.jalrazo.util;

import com.jalrazo.BaseError;

/**
 * No conversion exists to or from the type asked for.
 */
public class UnsupportedTypeException extends BaseError {

    public UnsupportedTypeException(String msg) {
        super(msg);
    }
}
