// Stand-in for the policy platform's message bundles: the texts of the keys the engine uses.
package oracle.security.jps.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class JpsBundle {

    private static final Map<String, String> POLICYSTORE_TEXTS = new HashMap<String, String>();

    static {
        POLICYSTORE_TEXTS.put("JPS-03264", "Attributes {0} and {1} depend on each other.");
        POLICYSTORE_TEXTS.put("JPS-03270", "The duration of {0} years and {1} months is out of range.");
        POLICYSTORE_TEXTS.put("JPS-03271", "Function name is null.");
        POLICYSTORE_TEXTS.put("JPS-03272", "Arguments of function {0} are null.");
        POLICYSTORE_TEXTS.put("JPS-10522", "At least {0} arguments are needed, {1} were given.");
    }

    private final Map<String, String> texts;

    private JpsBundle(Map<String, String> texts) {
        this.texts = texts;
    }

    public static JpsBundle getResourceBundle(JpsBundleType type) {
        return new JpsBundle(POLICYSTORE_TEXTS);
    }

    public String getString(String key) {
        String text = texts.get(key);
        return text == null ? key : text;
    }

    public String getString(String key, Object[] arguments) {
        return MessageFormat.format(getString(key), arguments);
    }
}
