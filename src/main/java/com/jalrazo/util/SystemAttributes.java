package com.jalrazo.util;

/**
 * Names of attributes as the engine scopes them: &lt;scope&gt;!&lt;name&gt;.
 */
public class SystemAttributes {

    private SystemAttributes() {
    }

    /**
     * @return the name without its scope, the part after the last '!'
     */
    public static String getRelativeName(String name) {
        return name.substring(name.lastIndexOf('!') + 1);
    }
}
