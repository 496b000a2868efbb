// Stand-in for the application server's identity asserter.
package weblogic.security.spi;

import javax.security.auth.callback.CallbackHandler;

import weblogic.security.service.ContextHandler;

public interface IdentityAsserterV2 {
    CallbackHandler assertIdentity(String type, Object token, ContextHandler handler)
            throws IdentityAssertionException;
}
