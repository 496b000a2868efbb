// Stand-in for the policy platform's principal of an application role.
package oracle.security.jps.principals;

import java.security.Principal;

import oracle.security.jps.service.policystore.ApplicationRole;

public class JpsApplicationRole implements Principal, ApplicationRole {

    private final String appID;
    private final String name;

    public JpsApplicationRole(String appID, String name) {
        this.appID = appID;
        this.name = name;
    }

    public String getAppID() {
        return appID;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        if (!(other instanceof JpsApplicationRole) || other.getClass() != getClass())
            return false;
        JpsApplicationRole role = (JpsApplicationRole)other;
        return name.equals(role.name) && String.valueOf(appID).equalsIgnoreCase(String.valueOf(role.appID));
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return appID + "/" + name;
    }
}
