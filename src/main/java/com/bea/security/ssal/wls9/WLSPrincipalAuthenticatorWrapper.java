/*
 * Adapts a framework PrincipalAuthenticator to the base authenticator wrapper and, when an Auditor
 * was supplied, records how long each authenticate call takes. Both authenticate overloads time
 * the delegate call and, in a finally block, write an AuditAtnPerfEventImpl with the latency and
 * whether a subject came back. Identity assertion, token and lifecycle calls pass straight
 * through.
 */
package com.bea.security.ssal.wls9;

import com.bea.security.service.AuditAtnPerfEventImpl;
import com.bea.security.ssal.BasePrincipalAuthenticatorWrapper;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.Auditor;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.PrincipalAuthenticator;
import weblogic.security.service.SecurityService;
import weblogic.security.spi.IdentityAssertionException;

public class WLSPrincipalAuthenticatorWrapper extends BasePrincipalAuthenticatorWrapper
{
    WLSPrincipalAuthenticatorWrapper(SecurityService service,
                                     SecurityService auditService)
    {
        this.principalAtn = (PrincipalAuthenticator)service;
        // May be null when the audit service lookup found nothing; the authenticate methods then
        // skip the performance event.
        this.auditor =  (Auditor)auditService;
    }

    public Map getAssertionsEncodingMap()
    {
        return this.principalAtn.getAssertionsEncodingMap();
    }

    public boolean isTokenTypeSupported(String tokenType)
    {
        // A token type counts as supported when it is a key of the assertions encoding map.
        Map tokenTypes = this.principalAtn.getAssertionsEncodingMap();
        return tokenTypes.containsKey(tokenType);
    }

    public AuthenticatedSubject assertIdentity(String type, Object token, ContextHandler handler) throws LoginException
    {
        return this.principalAtn.assertIdentity(type, token, handler);
    }

    public Object getChallengeToken(String tokenType, ContextHandler handler) throws IdentityAssertionException
    {
        return this.principalAtn.getChallengeToken(tokenType, handler);
    }

    public AuthenticatedSubject authenticate(CallbackHandler handler, ContextHandler context) throws LoginException
    {
        AuthenticatedSubject atnResultSubject = null;
        long startTime = 0;       
        boolean isAuthenticated = false;
        try {
            // startTime is set just before the delegate call, so the latency covers only that
            // call; for example a start at 1000 ms and a return at 1250 ms gives 250.
            startTime = System.currentTimeMillis();
            atnResultSubject = this.principalAtn.authenticate(handler,context);
            // Reached only when authenticate returns; a LoginException leaves this false, still
            // writes the event in finally, and then propagates.
            isAuthenticated = true;
            return(atnResultSubject);
        } finally {      
            long latency = System.currentTimeMillis() - startTime;
            if (null != this.auditor)
                this.auditor.writeEvent(new AuditAtnPerfEventImpl(latency,isAuthenticated));
        }
        
    }

    public AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException
    {
        AuthenticatedSubject atnResultSubject = null;
        long startTime = 0;       
        boolean isAuthenticated = false;
        try {
            startTime = System.currentTimeMillis();
            // Same timing and auditing as the overload above, without a context handler.
            atnResultSubject = this.principalAtn.authenticate(handler);
            isAuthenticated = true;
            return(atnResultSubject);
        } finally {
            
            long latency = System.currentTimeMillis() - startTime;
            if (null != this.auditor)
                this.auditor.writeEvent(new AuditAtnPerfEventImpl(latency,isAuthenticated));
        }
    }

    public boolean validateIdentity(AuthenticatedSubject subject)
    {
        return this.principalAtn.validateIdentity(subject);
    }    

    public void start()
    {
        this.principalAtn.start();
    }

    public void suspend()
    {
        this.principalAtn.suspend();
    }

    public void shutdown()
    {
        this.principalAtn.shutdown();
    }

    private PrincipalAuthenticator principalAtn = null;
    private Auditor auditor = null;

}
