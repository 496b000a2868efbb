// Stand-in for the policy platform's error for an invalid function argument or value.
package oracle.security.jps.service.policystore.info.common;

import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

public class InvalidArgumentException extends IllegalArgumentException {

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(JpsBundleType bundle, String key, Object[] arguments) {
        super(JpsBundle.getResourceBundle(bundle).getString(key, arguments));
    }
}
