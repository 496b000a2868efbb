/*
 * Extends the identity asserter adapter so a V1 challenge asserter can be used as a
 * ChallengeIdentityAsserterV2. The same asserter is passed to the superclass and kept here in a
 * typed field, so the inherited three-argument assertIdentity and the two-argument one reach one
 * object. Challenge token requests drop the context, while challenge assertion and continuation do
 * nothing.
 */
package weblogic.security.service.adapters;

import javax.security.auth.callback.CallbackHandler;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.ChallengeIdentityAsserter;
import weblogic.security.spi.ChallengeIdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.ProviderChallengeContext;

/**
 * V1 -> V2 adapter class
 */
public class ChallengeIdentityAsserterV1Adapter
    extends IdentityAsserterV1Adapter
    implements ChallengeIdentityAsserterV2 {

    private ChallengeIdentityAsserter base;

    public ChallengeIdentityAsserterV1Adapter(ChallengeIdentityAsserter asserter) {
        super(asserter);
        // The superclass field is private, so a second reference typed as
        // ChallengeIdentityAsserter is kept for the challenge calls.
        base = asserter;
    }

    public CallbackHandler assertIdentity(String type, Object token)
        throws IdentityAssertionException {
        return base.assertIdentity(type, token);
    }

    public Object getChallengeToken(String mechanismType, ContextHandler ctx) {
        // The context handler is dropped; only the mechanism type reaches the V1 asserter.
        return base.getChallengeToken(mechanismType);
    }

    public ProviderChallengeContext assertChallengeIdentity(
        String type,
        Object token,
        ContextHandler ctx
    ) throws IdentityAssertionException {
        // not supported by this adapter
        return null;
    }

    public void continueChallengeIdentity(
        ProviderChallengeContext pcCtx,
        String ignored,
        Object token,
        ContextHandler ctx
    ) throws IdentityAssertionException {
        // not supported by this adapter
    }
}
