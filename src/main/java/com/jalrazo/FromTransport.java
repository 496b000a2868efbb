/*
 * Rethrows a RemoteException as an unchecked InternalException carrying only its message; this
 * class is never instantiated.
 */
package com.jalrazo;

import java.rmi.RemoteException;

/**
 * Converts transport-level exceptions into WLES exceptions.
 */

public class FromTransport {

    public static void exception(RemoteException e) {
        throw new InternalException(e.getMessage());
    }

    protected FromTransport() {
        throw new InstantiationError();
    }
}
