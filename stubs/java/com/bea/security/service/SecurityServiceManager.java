// Stand-in for the SSM host's security service manager: the realms it was initialized with, the
// providers it creates for them, and the subjects pushed on each thread.
package com.bea.security.service;

import com.bea.security.internal.DirectoryPathProviderLoader;
import com.bea.security.ssal.FrameworkFactory;

import java.security.PrivilegedAction;
import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.management.security.ProviderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.SecurityServices;

public class SecurityServiceManager {
    private static final SecurityServiceManager INSTANCE = new SecurityServiceManager();
    private static final SecurityRealm.Registry REALMS = new SecurityRealm.Registry();
    private ProviderLoader providerLoader;

    public static SecurityServiceManager getInstance(AuthenticatedSubject kernelID) {
        return INSTANCE;
    }

    public void initialize(AuthenticatedSubject kernelID) {
        initialize(kernelID, new LinkedHashMap());
    }

    /**
     * @param realmBeans the realms by name, each a RealmMBean; the first one is the default realm
     */
    public void initialize(AuthenticatedSubject kernelID, Map realmBeans) {
        REALMS.initialize(realmBeans);
    }

    /** @return the loader of the provider jars in the directory that the framework's settings name */
    public synchronized ProviderLoader getProviderLoader() {
        if (providerLoader == null) {
            providerLoader = new DirectoryPathProviderLoader(FrameworkFactory.getDefaultProperties());
        }
        return providerLoader;
    }

    public static void shutdown() {
        REALMS.shutdown();
    }

    public static SecurityService getSecurityService(AuthenticatedSubject kernelID, String realmName,
            SecurityService.ServiceType type) {
        return (SecurityService) REALMS.getService(realmName, type);
    }

    public static String getDefaultRealmName() {
        return REALMS.getDefaultRealmName();
    }

    public static boolean doesRealmExist(String realmName) {
        return REALMS.doesRealmExist(realmName);
    }

    public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelID) {
        return REALMS.getCurrentSubject();
    }

    public static void pushSubject(AuthenticatedSubject kernelID, AuthenticatedSubject subject) {
        REALMS.pushSubject(subject);
    }

    public static void popSubject(AuthenticatedSubject kernelID) {
        REALMS.popSubject();
    }

    public static Object runAs(AuthenticatedSubject kernelID, AuthenticatedSubject subject, PrivilegedAction action) {
        pushSubject(kernelID, subject);
        try {
            return action.run();
        } finally {
            popSubject(kernelID);
        }
    }

    /**
     * Creates the provider class that the bean names, with the class loader of the current thread,
     * and initializes it with the bean and an auditor service that writes to the given auditor.
     */
    public static SecurityProvider createSecurityProvider(String realmName, ProviderMBean mbean, Auditor auditor) {
        String className = mbean.getProviderClassName();
        SecurityProvider provider;
        try {
            provider = (SecurityProvider) Class.forName(className, true,
                Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InvalidParameterException("Cannot create the provider " + className + " of realm "
                + realmName + ": " + e);
        }
        SecurityServices services = () -> auditor::writeEvent;
        provider.initialize(mbean, services);
        return provider;
    }
}
