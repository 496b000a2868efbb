/*
 * Exposes a V1 authentication provider as a V2 one. The login module entry, assertion module entry
 * and principal validator come straight from the base provider. Only the identity asserter is
 * adapted, picking the challenge-capable wrapper when the V1 asserter supports challenges.
 */
package weblogic.security.service.adapters;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.ChallengeIdentityAsserter;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.PrincipalValidator;

/**
 * V1 -> V2 adapter class
 */
public class AuthenticationProviderV1Adapter
    extends SecurityProviderV1Adapter
    implements AuthenticationProviderV2 {

    public AuthenticationProviderV1Adapter(AuthenticationProvider base) {
        this.base = base;
    }

    public AppConfigurationEntry getLoginModuleConfiguration() {
        // Each getter casts base back to AuthenticationProvider, which holds because the
        // constructor only accepts that type.
        AuthenticationProvider atn = (AuthenticationProvider)base;
        return atn.getLoginModuleConfiguration();
    }

    public AppConfigurationEntry getAssertionModuleConfiguration() {
        AuthenticationProvider atn = (AuthenticationProvider)base;
        return atn.getAssertionModuleConfiguration();
    }

    public PrincipalValidator getPrincipalValidator() {
        AuthenticationProvider atn = (AuthenticationProvider)base;
        return atn.getPrincipalValidator();
    }

    public IdentityAsserterV2 getIdentityAsserter() {
        AuthenticationProvider atn = (AuthenticationProvider)base;
        IdentityAsserter asserter = atn.getIdentityAsserter();

        // The challenge subtype is tested first so that challenge support is kept; a plain
        // asserter, or a null one, fails this test.
        if ( asserter instanceof ChallengeIdentityAsserter ) {
          return new ChallengeIdentityAsserterV1Adapter((ChallengeIdentityAsserter)asserter);
        }

        // A null asserter from the base is still wrapped, so callers get a non-null adapter around
        // a null delegate.
        return new IdentityAsserterV1Adapter(asserter);
    }
}
