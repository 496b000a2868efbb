package com.jalrazo.util;

/**
 * Turns outside names into names the engine accepts: surrounding blanks are
 * dropped and each character other than a letter, a digit, '_', '-' or '.'
 * becomes '_'.
 */
public class Normalize {

    private Normalize() {
    }

    public static String normalizeRoleName(String name) {
        return normalize(name);
    }

    public static String normalizeAttributeName(String name) {
        return normalize(name);
    }

    private static String normalize(String name) {
        StringBuffer result = new StringBuffer(name.trim());
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.')
                result.setCharAt(i, '_');
        }
        return result.toString();
    }
}
