package com.bea.security.providers.authorization.asi.ARME.common;

/**
 * Definitions shared by the configured parts of the engine: the characters
 * besides letters and digits that a policy name may hold.
 */
public interface ConfigDefiniens {

    /**
     * Special characters legal in a name.
     */
    char[] legalSpecialChars = { '_', '-', '.', ' ', '$', '@', '~', '#', '!' };

    /**
     * Special characters legal in a name with a qualified prefix (//kind/...).
     */
    char[] legalSpecialCharsWithQualifiedPrefix = { '_', '-', '.', ' ', '$', '@', '~', '#', '!', '/' };
}
