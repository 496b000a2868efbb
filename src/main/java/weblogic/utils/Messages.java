/*
 * Looks up message texts by key in the weblogic.utils.messages resource bundle, which is loaded
 * once when the class initializes.
 */
package weblogic.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The message texts of the security service adapters.
 */
public class Messages {
    private static final String BUNDLE_NAME = "weblogic.utils.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key does not throw: key "foo" comes back as "!foo!".
            return '!' + key + '!';
        }
    }
}
