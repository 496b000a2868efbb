package com.bea.security.providers.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the message texts of the security providers by key.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.bea.security.providers.utils.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    /**
     * @param key the message key
     * @return the message text, or the key itself when the bundle has no text for it
     */
    public static String getString(String key)
    {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
