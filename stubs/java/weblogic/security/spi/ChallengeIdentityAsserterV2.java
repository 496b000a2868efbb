// Stand-in for the application server's challenge identity asserter.
package weblogic.security.spi;

import weblogic.security.service.ContextHandler;

public interface ChallengeIdentityAsserterV2 extends IdentityAsserterV2 {
    Object getChallengeToken(String type, ContextHandler handler);

    ProviderChallengeContext assertChallengeIdentity(String type, Object token, ContextHandler handler)
            throws IdentityAssertionException;

    void continueChallengeIdentity(ProviderChallengeContext context, String type, Object token,
            ContextHandler handler) throws IdentityAssertionException;
}
