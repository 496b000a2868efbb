// Stand-in for the SSM host's provider loader: where the security framework finds provider classes.
package com.bea.security.service;

import java.util.Vector;

public interface ProviderLoader {
    String[] getProviderNames();

    Vector getProviderAttrInfo(String providerName) throws ClassNotFoundException;

    ClassLoader getProviderClassLoader();

    Class loadClass(String className) throws ClassNotFoundException;
}
