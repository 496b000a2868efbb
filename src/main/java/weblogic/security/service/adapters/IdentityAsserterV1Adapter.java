/*
 * Presents a V1 IdentityAsserter through IdentityAsserterV2 by dropping the context handler from
 * each assertion.
 */
package weblogic.security.service.adapters;

import javax.security.auth.callback.CallbackHandler;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;

/**
 * V1 -> V2 adapter class
 */
public class IdentityAsserterV1Adapter
    implements IdentityAsserterV2 {

    private IdentityAsserter base;

    public IdentityAsserterV1Adapter(IdentityAsserter ia) {
        this.base = ia;
    }
    
    public CallbackHandler assertIdentity(String type, Object token, ContextHandler ctx)
        throws IdentityAssertionException {
        // The type and token pass through unchanged, and any IdentityAssertionException from the
        // base propagates to the caller.
        return base.assertIdentity(type, token);
    }
}
