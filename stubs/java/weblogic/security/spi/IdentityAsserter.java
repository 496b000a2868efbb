// Stand-in for the application server's first-version identity asserter.
package weblogic.security.spi;

import javax.security.auth.callback.CallbackHandler;

public interface IdentityAsserter {
    CallbackHandler assertIdentity(String type, Object token) throws IdentityAssertionException;
}
