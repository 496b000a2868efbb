// Stand-in for the policy platform's logger factory: hands out java.util.logging loggers.
package oracle.security.jps.internal.policystore;

import java.util.logging.Logger;

public class OESLogger {

    public static final String ATZ_PROVIDER = "ATZ_PROVIDER";
    public static final String ATZ_PROVIDER_PD = "ATZ_PROVIDER_PD";
    public static final String ATZ_FRAMEWORK = "ATZ_FRAMEWORK";

    private OESLogger() {
    }

    /**
     * @return the logger named after the class
     */
    public static Logger getLogger(String module, Class<?> type) {
        return Logger.getLogger(type.getName());
    }
}
