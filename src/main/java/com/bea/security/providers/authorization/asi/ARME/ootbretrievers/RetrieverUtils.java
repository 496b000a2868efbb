package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

/**
 * Helpers of the attribute retrievers' configuration.
 */
public class RetrieverUtils {

    /**
     * @return the value without the double quotes around it, or the value as it is
     */
    public static String stripQuotes(String value) {
        if (value != null && value.length() >= 2 && value.charAt(0) == '"'
                && value.charAt(value.length() - 1) == '"') {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }
}
