// Stand-in for the policy platform's module logger: a java.util.logging logger per module.
package oracle.security.jps.util;

import java.util.logging.Logger;

public class JpsLogger {

    private JpsLogger() {
    }

    public static Logger getLogger(JpsModuleType module, JpsBundleType bundle) {
        return Logger.getLogger("oracle.security.jps." + module.name().toLowerCase());
    }
}
