// Stand-in for the security framework's collector of the application roles granted and denied by a role query.
package com.bea.security.utils;

import java.util.HashSet;
import java.util.Set;

import oracle.security.jps.principals.JpsApplicationRole;

public class AppRolesCollector {

    private Set<JpsApplicationRole> grantedRoles = new HashSet<JpsApplicationRole>();
    private Set<JpsApplicationRole> deniedRoles = new HashSet<JpsApplicationRole>();

    public Set<JpsApplicationRole> getGrantedRoles() {
        return grantedRoles;
    }

    public void setGrantedRoles(Set<JpsApplicationRole> grantedRoles) {
        this.grantedRoles = grantedRoles;
    }

    public Set<JpsApplicationRole> getDeniedRoles() {
        return deniedRoles;
    }

    public void setDeniedRoles(Set<JpsApplicationRole> deniedRoles) {
        this.deniedRoles = deniedRoles;
    }
}
