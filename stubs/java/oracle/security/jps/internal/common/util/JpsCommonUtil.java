// Stand-in for the policy platform's helpers: role names and a subject's identity domain.
package oracle.security.jps.internal.common.util;

import javax.security.auth.Subject;

import oracle.security.jps.principals.JpsApplicationRole;

public class JpsCommonUtil {

    private JpsCommonUtil() {
    }

    public static String getApplicationRoleName(JpsApplicationRole role) {
        return role.getName();
    }

    /**
     * @return the identity domain of the subject; this platform keeps none
     */
    public static String getIdentityDomain(Subject subject) {
        return null;
    }
}
