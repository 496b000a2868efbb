package com.bea.security.internal;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads provider classes from the jars added to it, after its parent.
 */
public class DirectoryPathProviderClassLoader extends URLClassLoader {
    public DirectoryPathProviderClassLoader(ClassLoader parent) {
        super(new URL[0], parent);
    }

    public void addJar(File jar) {
        try {
            addURL(jar.toURI().toURL());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(jar.toString(), e);
        }
    }
}
