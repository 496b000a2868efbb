/*
 * Abstract authentication service: subclasses log users in through a callback handler, assert
 * identities from tokens of the types they support, issue challenge tokens and check whether a
 * subject is valid. No life-cycle method has a body here, so subclasses supply start, suspend and
 * shutdown too.
 */
package com.bea.security.ssal;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAssertionException;

/**
 * The SSAL's authentication service.
 */
public abstract class BasePrincipalAuthenticatorWrapper implements SecurityServiceIntfc {
    public abstract Map getAssertionsEncodingMap();

    public abstract boolean isTokenTypeSupported(String tokenType);

    public abstract AuthenticatedSubject assertIdentity(String tokenType, Object token, ContextHandler handler)
            throws LoginException;

    public abstract Object getChallengeToken(String tokenType, ContextHandler handler)
            throws IdentityAssertionException;

    /**
     * The overload below also passes a context handler to the subclass.
     */
    public abstract AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException;

    public abstract AuthenticatedSubject authenticate(CallbackHandler handler, ContextHandler context)
            throws LoginException;

    public abstract boolean validateIdentity(AuthenticatedSubject subject);
}
