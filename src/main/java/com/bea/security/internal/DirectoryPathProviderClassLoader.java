package com.bea.security.internal;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes and resources of the provider jars that are added to it, after those of its
 * parent.
 */
public class DirectoryPathProviderClassLoader extends URLClassLoader
{
    public DirectoryPathProviderClassLoader(ClassLoader parent)
    {
        super(new URL[0], parent);
    }

    /**
     * Adds a jar to the places the classes are looked up in.
     */
    public void addJar(File jar)
    {
        try
        {
            addURL(jar.toURI().toURL());
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(jar.toString(), e);
        }
    }
}
