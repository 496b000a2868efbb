// Stand-in for the policy platform's security context of the running application.
package oracle.security.jps.runtime;

public class AppSecurityContext {

    private AppSecurityContext() {
    }

    public static String getServiceContextName() {
        return "default";
    }
}
