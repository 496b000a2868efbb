package com.bea.security.providers.authorization.asi.ARME.exceptions;

/**
 * A credential variable (attribute) is undefined, invalid or not available.
 * The reason "cred var not available" means that the attribute is missing.
 */
public class CredvarException extends Exception {

    private final String reason;
    private final String name;

    public CredvarException(String message, String reason) {
        this(message, reason, null);
    }

    public CredvarException(String message, String reason, String name) {
        super(message);
        this.reason = reason;
        this.name = name;
    }

    /**
     * @return the name of the attribute concerned, or null
     */
    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }
}
