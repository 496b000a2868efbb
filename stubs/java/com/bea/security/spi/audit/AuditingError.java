// Stand-in for the SSM host's error of an audit provider that could not write an event.
package com.bea.security.spi.audit;

public class AuditingError extends Error {
    public AuditingError(String message, Throwable cause) {
        super(message, cause);
    }
}
