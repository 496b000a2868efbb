package com.bea.security.ssal;

import com.bea.security.service.ProviderLoader;

import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.service.NotYetInitializedException;

/**
 * The one API of the SSAL over its back ends: the security services of a realm by type, the
 * realms, and the subject of the current thread.
 */
public interface SecurityServiceManagerIntfc {
    void initialize(AuthenticatedSubject kernelID);

    void initialize(AuthenticatedSubject kernelID, Map properties);

    void shutdown();

    SecurityServiceIntfc getSecurityService(AuthenticatedSubject kernelID, String realmName, SvcType type)
            throws InvalidParameterException, NotYetInitializedException;

    AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelID);

    String getDefaultRealmName();

    boolean doesRealmExist(String realmName) throws InvalidParameterException, NotYetInitializedException;

    void popSubject(AuthenticatedSubject kernelID);

    void pushSubject(AuthenticatedSubject kernelID, AuthenticatedSubject userIdentity);

    ProviderLoader getProviderLoader();
}
