package com.jalrazo;

import org.omg.CORBA.SystemException;

/**
 * Exception to represent an internal SystemException.
 * <p>
 * This class a byproduct of the WLES internals and is thrown by internals
 * rather than by the user.
 */

public class CorbaException extends InternalException {
    private SystemException _exception;

    /**
     * @param e - information about the system exception
     */
    public CorbaException(SystemException e) {
        super("Internal CORBA System Exception\n" + e);
        _exception = e;
    }

    public CorbaException() {
    }

    /**
     * Returns a SystemException
     * <p>
     * This is used internally when we throw a CorbaException and then need
     * to rethrow the true SystemException to the client.
     * @return information about this particular system exception
     */

    public SystemException getCorbaException() {
        return _exception;
    }
}
