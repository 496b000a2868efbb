package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.security.management.internal.AttributeRetrieverConfiguration;

/**
 * Helpers of the attribute retrievers' configuration.
 */
public class RetrieverUtils {

    /**
     * @return the value without the double quotes around it, or the value as it is
     */
    public static String stripQuotes(String value) {
        return AttributeRetrieverConfiguration.stripQuotes(value);
    }
}
