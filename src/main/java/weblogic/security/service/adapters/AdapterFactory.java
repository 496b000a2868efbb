/*
 * Builds authentication, adjudication and credential-mapping providers from their configuration
 * mbeans and always hands each back through its V2 interface. Each getter asks
 * SecurityServiceManager to create the provider under the realm's display name. A provider that
 * already implements the V2 interface is returned unchanged, one that implements only the V1
 * interface is wrapped in the matching V1 adapter, and anything else raises
 * InvalidParameterException naming the provider's runtime class. The V2 test runs first, so a
 * provider implementing both interfaces is never wrapped.
 */
package weblogic.security.service.adapters;

import com.bea.security.service.Auditor;
import com.bea.security.service.SecurityServiceManager;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.CredentialProvider;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.SecurityProvider;
import weblogic.utils.Messages;

/**
 * This utility class adapts v1 providers to v2 interfaces.
 * @see SecurityProviderV1Adapter
 */
public class AdapterFactory {
    /**
     * Given a configuration mbean, create and initialize an
     * adjudicator provider.
     *
     */
    public static AdjudicationProviderV2
        getAdjudicator(AdjudicatorMBean mbean, Auditor auditor) {
        // The realm display name comes from the mbean, so the mbean and its realm must both be
        // non-null before any provider is created.
        SecurityProvider prov = SecurityServiceManager.createSecurityProvider(
            mbean.getRealm().wls_getDisplayName(), mbean, auditor);
        if (prov instanceof AdjudicationProviderV2) {
            return (AdjudicationProviderV2)prov;
        }
        // Reached only when the V2 test failed; the adapter then carries V1 calls through the V2
        // interface.
        if (prov instanceof AdjudicationProvider) {
            return new AdjudicationProviderV1Adapter(
                (AdjudicationProvider)prov);
        }

        // The message joins two bundle strings with the provider's class, e.g. a provider of
        // neither type yields the V1/V2 error text followed by its class name; a null provider
        // fails both tests and reaches prov.getClass() here.
        throw new InvalidParameterException(
            Messages.getString( "weblogic.security.service.adapters.AdapterFactory.0")
              + Messages.getString( "weblogic.cn")
              + prov.getClass());
    }

    /**
     * Given a configuration mbean, create and initialize a
     * credential mapper provider.
     */
    public static CredentialProviderV2
        getCredentialProvider(CredentialMapperMBean mbean, Auditor auditor) {
        // Same create-then-adapt sequence as getAdjudicator, using the credential mapper mbean's
        // realm name.
        SecurityProvider prov = SecurityServiceManager.createSecurityProvider(
            mbean.getRealm().wls_getDisplayName(), mbean, auditor);
        if (prov instanceof CredentialProviderV2) {
            return (CredentialProviderV2)prov;
        }
        if (prov instanceof CredentialProvider) {
            // The adapter wraps the whole provider; its mapper is adapted separately on each
            // getCredentialProvider call.
            return new CredentialProviderV1Adapter((CredentialProvider)prov);
        }

        throw new InvalidParameterException(
            Messages.getString( "weblogic.security.service.adapters.AdapterFactory.1")
            + Messages.getString( "weblogic.cn")
            + prov.getClass());
    }

    /**
     * Given a configuration mbean, create and initialize an authentication provider.
     */
    public static AuthenticationProviderV2
        getAuthenticationProvider(AuthenticationProviderMBean mbean, Auditor auditor) {
        // Same create-then-adapt sequence, for authentication providers.
        SecurityProvider prov = SecurityServiceManager.createSecurityProvider(
            mbean.getRealm().wls_getDisplayName(), mbean, auditor);

        // did we get a V2 provider back? just use it.
        if (prov instanceof AuthenticationProviderV2) {
            return (AuthenticationProviderV2)prov;
        }

        // if not, create an adapter.
        // see if this is a v1 authentication provider...
        if (prov instanceof AuthenticationProvider) {
            // Identity asserters are adapted lazily by the wrapper, not here.
            return new AuthenticationProviderV1Adapter((AuthenticationProvider)prov);
        }

        // nope. this is some kind of unknown provider and can't be adapted.

        throw new InvalidParameterException(
            Messages.getString( "weblogic.security.service.adapters.AdapterFactory.2")
            + Messages.getString( "weblogic.cn")
            + prov.getClass());
    }
}
