// Stand-in for the SSM host's authentication service.
package com.bea.security.service;

import weblogic.security.service.ContextHandler;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.spi.IdentityAssertionException;

public interface PrincipalAuthenticator extends SecurityService {
    Map getAssertionsEncodingMap();

    AuthenticatedSubject assertIdentity(String tokenType, Object token, ContextHandler handler)
            throws LoginException;

    Object getChallengeToken(String tokenType, ContextHandler handler) throws IdentityAssertionException;

    AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException;

    AuthenticatedSubject authenticate(CallbackHandler handler, ContextHandler context) throws LoginException;

    boolean validateIdentity(AuthenticatedSubject subject);
}
