package com.jalrazo;

/**
 * Non-instantiable holder for transport conversions.
 */


public class ToTransport {

    protected ToTransport() {
        throw new InstantiationError();
    }

}
