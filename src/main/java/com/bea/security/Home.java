package com.bea.security;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The install home: the directory above the one that holds this code (its jar's or class
 * folder's parent folder, as in <code>home/lib/security.jar</code>).
 */
public class Home {
    private Home() {
    }

    public static String getPath() {
        try {
            File code = new File(Home.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.getAbsoluteFile().getParentFile().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
