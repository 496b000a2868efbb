package com.bea.security.ssal;

import java.util.Properties;

/**
 * The settings of the security framework that the SSAL runs on.
 */
public class FrameworkFactory {
    private FrameworkFactory() {
    }

    /**
     * @return a copy of the system properties, where the framework's settings
     *         (<code>wles.*</code>) are given.
     */
    public static Properties getDefaultProperties() {
        Properties properties = new Properties();
        properties.putAll(System.getProperties());
        return properties;
    }

    /**
     * @return true on the SSM host's framework, which is configured by a realm name
     *         (<code>wles.realm</code>); false on the application server's.
     */
    public static boolean isALESFramework() {
        return System.getProperty("wles.realm") != null;
    }
}
