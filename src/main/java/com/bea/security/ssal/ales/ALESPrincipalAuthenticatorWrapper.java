/*
 * Adapts a service cast to PrincipalAuthenticator to the base authenticator wrapper, passing
 * login, identity assertion, challenge tokens, identity validation and lifecycle calls through
 * unchanged. Like the credential wrapper, its constructor is package-private.
 */
package com.bea.security.ssal.ales;

import com.bea.security.service.PrincipalAuthenticator;
import com.bea.security.service.SecurityService;
import com.bea.security.ssal.BasePrincipalAuthenticatorWrapper;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAssertionException;

public class ALESPrincipalAuthenticatorWrapper extends BasePrincipalAuthenticatorWrapper {
  private PrincipalAuthenticator principalAtn = null;

  ALESPrincipalAuthenticatorWrapper(SecurityService service){
    principalAtn = (PrincipalAuthenticator) service;
  }

  public void start() {
    principalAtn.start();
  }

  public void suspend() {
    principalAtn.suspend();
  }

  public void shutdown() {
    principalAtn.shutdown();
  }

  public Map getAssertionsEncodingMap() {
    return principalAtn.getAssertionsEncodingMap();
  }

  public boolean isTokenTypeSupported(String tokenType) {
    // Support is decided by whether the type is a key of the assertions encoding map. The map is
    // fetched anew on each call, and a null map would throw NullPointerException.
    Map tokenTypes = principalAtn.getAssertionsEncodingMap();
    return tokenTypes.containsKey(tokenType);
  }

  /**
   * The token type selects which assertion applies, and callers can check it first with
   * isTokenTypeSupported.
   */
  public AuthenticatedSubject assertIdentity(String tokenType, Object token, ContextHandler contextHandler)
    throws LoginException{
    return principalAtn.assertIdentity(tokenType,token,contextHandler);
  }

  public AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException{
    return principalAtn.authenticate(handler);
  }


    /**
     * The first argument is handed unchanged to getChallengeToken on the underlying authenticator.
     */
    public Object getChallengeToken(String something, ContextHandler ch) throws IdentityAssertionException {
      return principalAtn.getChallengeToken(something,ch);
    }

    public AuthenticatedSubject authenticate(CallbackHandler handler,ContextHandler ch) throws LoginException {
      return principalAtn.authenticate(handler,ch);
    }

    public boolean validateIdentity(AuthenticatedSubject subject) {
      return principalAtn.validateIdentity(subject);
    }
}
