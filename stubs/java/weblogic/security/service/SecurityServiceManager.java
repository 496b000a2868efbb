// Stand-in for the application server's security service manager: the realms of the server's
// configuration, which the host hands in with initialize, and the subjects pushed on each thread.
package weblogic.security.service;

import com.bea.security.service.SecurityRealm;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class SecurityServiceManager {
    private static final SecurityRealm.Registry REALMS = new SecurityRealm.Registry();

    public SecurityServiceManager(AuthenticatedSubject kernelID) {
    }

    /**
     * @param realmBeans the realms by name, each a RealmMBean; the first one is the default realm
     */
    public static void initialize(AuthenticatedSubject kernelID, Map realmBeans) {
        REALMS.initialize(realmBeans);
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
}
