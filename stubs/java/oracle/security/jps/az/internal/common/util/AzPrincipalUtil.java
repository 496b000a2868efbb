// Stand-in for the policy platform's factory of the anonymous and authenticated roles.
package oracle.security.jps.az.internal.common.util;

import oracle.security.jps.principals.JpsAnonymousRole;
import oracle.security.jps.principals.JpsAuthenticatedRole;

public class AzPrincipalUtil {

    private AzPrincipalUtil() {
    }

    public static JpsAnonymousRole createJpsAnonymousRole() {
        return new JpsAnonymousRole();
    }

    public static JpsAuthenticatedRole createJpsAuthenticatedRole() {
        return new JpsAuthenticatedRole();
    }
}
