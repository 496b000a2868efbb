/*
 * Holds a request's principals for the debug trace.
 */
package com.jalrazo.util;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

/**
 * The principals of a debugged request.
 */
public class DebugUserInfo {

    private final Set<Principal> principals;

    public DebugUserInfo(Set<Principal> principals) {
        // Copies the given set, so later changes to the caller's set do not show here; a null set
        // throws NullPointerException.
        this.principals = new HashSet<Principal>(principals);
    }

    public Set<Principal> getPrincipals() {
        return principals;
    }

    public String toString() {
        return principals.toString();
    }
}
