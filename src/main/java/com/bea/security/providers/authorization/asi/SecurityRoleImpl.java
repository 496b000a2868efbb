/*
 * Holds a role by its name alone, which is fixed at construction and is also what toString gives.
 */
package com.bea.security.providers.authorization.asi;

import weblogic.security.service.SecurityRole;

/**
 * A role that the ASI role mapper grants.
 */
public class SecurityRoleImpl implements SecurityRole
{
    private final String name;

    public SecurityRoleImpl(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Prints as the bare name, so a null name makes toString return null.
     */
    public String toString()
    {
        return name;
    }
}
