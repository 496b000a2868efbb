package com.jalrazo.util;

import com.jalrazo.BaseError;

/**
 * An attribute value cannot be converted to the type asked for.
 */
public class TypeConversionException extends BaseError {

    public TypeConversionException(String msg) {
        super(msg);
    }
}
