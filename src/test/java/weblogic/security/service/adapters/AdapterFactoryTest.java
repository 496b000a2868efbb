/*
 * Checks that AdapterFactory turns version 1 security providers, built by SSALExample for the
 * myrealm realm, into their version 2 interfaces: an adjudicator, an authentication provider with
 * its login module, principal validator and identity asserter, and a credential mapper. Each test
 * builds a provider through SSALExample.provider from an MBean interface, the realm, a provider
 * name and the implementing class. It then adapts the provider with the auditor and calls it
 * through the version 2 methods. The nested classes give version 1 providers with a challenge
 * asserter or with no credentials, and a version 2 adjudicator whose class must come back
 * unchanged. A provider class of the wrong kind must make each factory method throw
 * InvalidParameterException.
 */
package weblogic.security.service.adapters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.service.Auditor;
import com.sun.security.auth.UserPrincipal;

import examples.SSALExample;
import examples.SSALExample.ExampleAdjudicator;
import examples.SSALExample.ExampleAuthenticator;
import examples.SSALExample.ExampleAuthorizer;
import examples.SSALExample.ExampleCredentialMapper;
import examples.SSALExample.Page;

import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;

import org.junit.jupiter.api.Test;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.AdjudicatorV2;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.ChallengeIdentityAsserter;
import weblogic.security.spi.ChallengeIdentityAsserterV2;
import weblogic.security.spi.CredentialMapper;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.Result;

/** Version 1 providers that the SSM creates, used through their version 2 interfaces. */
class AdapterFactoryTest {
    /**
     * Field initializers run in order for each test instance, so realm is read before the auditor
     * is looked up.
     */
    private final RealmMBean realm = (RealmMBean) SSALExample.realms().get("myrealm");
    /**
     * The auditor handed to every factory call is the AUDIT service of myrealm.
     */
    private final Auditor auditor = (Auditor) com.bea.security.service.SecurityServiceManager
        .getSecurityService(null, initialized(), com.bea.security.service.SecurityService.ServiceType.AUDIT);

    /**
     * Returns myrealm only after initializing the manager with SSALExample's realms, so the call
     * can sit inside the auditor's field initializer ahead of the service lookup.
     */
    private static String initialized() {
        com.bea.security.service.SecurityServiceManager.getInstance(null).initialize(null, SSALExample.realms());
        return "myrealm";
    }

    @Test
    void adaptsAVersion1Adjudicator() {
        AdjudicationProviderV2 provider = AdapterFactory.getAdjudicator(
            SSALExample.provider(AdjudicatorMBean.class, realm, "Adjudicator", ExampleAdjudicator.class), auditor);
        assertEquals("ExampleAdjudicator", provider.getDescription());
        AdjudicatorV2 adjudicator = provider.getAdjudicator();
        // Through the adapter, two permits must give true and a permit with an abstain must give
        // false; the extra arguments are passed as null.
        assertTrue(adjudicator.adjudicate(new Result[] {Result.PERMIT, Result.PERMIT}, null, null));
        assertFalse(adjudicator.adjudicate(new Result[] {Result.PERMIT, Result.ABSTAIN}, null, null));
        // Initializing from authorizer beans is refused, with a message pointing to
        // initialize(String[]) and the authorizers' names instead.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
            () -> adjudicator.initialize(new AuthorizerMBean[0]));
        assertEquals("A version 1 adjudicator cannot be initialized from authorizer beans: use initialize(String[])"
            + " with the names of the authorizers.", e.getMessage());
    }

    @Test
    void adaptsAVersion1AuthenticationProvider() throws Exception {
        AuthenticationProviderV2 provider = AdapterFactory.getAuthenticationProvider(SSALExample.provider(
            AuthenticationProviderMBean.class, realm, "Authenticator", ExampleAuthenticator.class), auditor);
        // The login module configuration must name SSALExample's UserLoginModule.
        assertEquals(SSALExample.UserLoginModule.class.getName(),
            provider.getLoginModuleConfiguration().getLoginModuleName());
        assertTrue(provider.getPrincipalValidator().validate(new UserPrincipal("alice")));
        // Asserting the token bytes of bob must give a handler that answers a NameCallback with
        // bob.
        CallbackHandler handler = provider.getIdentityAsserter()
            .assertIdentity(SSALExample.TOKEN_TYPE, "bob".getBytes(StandardCharsets.UTF_8), null);
        NameCallback name = new NameCallback("user");
        handler.handle(new NameCallback[] {name});
        assertEquals("bob", name.getName());
        // An asserter without challenge support must not be adapted as a
        // ChallengeIdentityAsserterV2.
        assertFalse(provider.getIdentityAsserter() instanceof ChallengeIdentityAsserterV2);
    }

    /** A version 1 authentication provider whose asserter also answers challenges. */
    public static class ChallengeAuthenticator extends ExampleAuthenticator {
        /**
         * Returns a version 1 challenge asserter whose assertIdentity gives null and whose
         * challenge token is the token type prefixed with "challenge for".
         */
        public IdentityAsserter getIdentityAsserter() {
            return new ChallengeIdentityAsserter() {
                public CallbackHandler assertIdentity(String type, Object token) {
                    return null;
                }

                public Object getChallengeToken(String type) {
                    return "challenge for " + type;
                }
            };
        }
    }

    @Test
    void keepsTheChallengesOfAVersion1Asserter() throws Exception {
        AuthenticationProviderV2 provider = AdapterFactory.getAuthenticationProvider(SSALExample.provider(
            AuthenticationProviderMBean.class, realm, "Challenger", ChallengeAuthenticator.class), auditor);
        // The cast only works if the adapter keeps the version 1 asserter's challenge support.
        ChallengeIdentityAsserterV2 asserter = (ChallengeIdentityAsserterV2) provider.getIdentityAsserter();
        // The version 2 call takes one more argument, passed as null; the token that comes back is
        // the version 1 one, "challenge for SPNEGO".
        assertEquals("challenge for SPNEGO", asserter.getChallengeToken("SPNEGO", null));
        // The test expects null for the challenge identity; this asserter's assertIdentity also
        // gives no handler.
        assertNull(asserter.assertChallengeIdentity("SPNEGO", "token", null));
    }

    @Test
    void adaptsAVersion1CredentialProvider() {
        CredentialMapperV2 mapper = AdapterFactory.getCredentialProvider(SSALExample.provider(
            CredentialMapperMBean.class, realm, "Mapper", ExampleCredentialMapper.class), auditor)
            .getCredentialProvider();
        // Looked up by the initiator's name, bob maps to a password credential whose user name is
        // db_bob.
        Object byName = mapper.getCredential(new Subject(), "bob", new Page("/"), null, "PasswordCredential");
        assertEquals("db_bob", ((PasswordAuthentication) byName).getUserName());
        // A writable subject holding only alice's principal; looked up by subject, the credentials
        // come back as an array whose first entry has the user name db_alice.
        Subject alice = new Subject(false, Set.of(new UserPrincipal("alice")), Set.of(), Set.of());
        Object[] bySubject = mapper.getCredentials(new Subject(), alice, new Page("/"), null, "PasswordCredential");
        assertEquals("db_alice", ((PasswordAuthentication) bySubject[0]).getUserName());
    }

    /** A version 1 credential provider whose mapper has no credentials at all. */
    public static class EmptyCredentialMapper extends SSALExample.ExampleProvider implements CredentialProvider {
        /**
         * Both version 1 lookups, by name and by subject, give null.
         */
        public CredentialMapper getCredentialProvider() {
            return new CredentialMapper() {
                public Object getCredentials(Subject requestor, String initiator, weblogic.security.spi.Resource r,
                        String[] types) {
                    return null;
                }

                public Vector getCredentials(Subject requestor, Subject initiator, weblogic.security.spi.Resource r,
                        String[] types) {
                    return null;
                }
            };
        }
    }

    @Test
    void noVersion1CredentialsStayNull() {
        CredentialMapperV2 mapper = AdapterFactory.getCredentialProvider(SSALExample.provider(
            CredentialMapperMBean.class, realm, "Empty", EmptyCredentialMapper.class), auditor)
            .getCredentialProvider();
        // A null Vector from the version 1 mapper must come back as null, not as an empty array.
        assertNull(mapper.getCredentials(new Subject(), new Subject(), null, null, "PasswordCredential"));
    }

    @Test
    void refusesAProviderOfAnotherKind() {
        // An authorizer class given as an authentication provider is refused with a message naming
        // both accepted interfaces and the class.
        InvalidParameterException e = assertThrows(InvalidParameterException.class,
            () -> AdapterFactory.getAuthenticationProvider(SSALExample.provider(
                AuthenticationProviderMBean.class, realm, "Wrong", ExampleAuthorizer.class), auditor));
        assertEquals("The authentication provider is neither an AuthenticationProviderV2 nor an"
            + " AuthenticationProvider, class: " + ExampleAuthorizer.class, e.getMessage());
        // The adjudicator and credential provider factories refuse it too; their messages are not
        // checked.
        assertThrows(InvalidParameterException.class, () -> AdapterFactory.getAdjudicator(SSALExample.provider(
            AdjudicatorMBean.class, realm, "Wrong", ExampleAuthorizer.class), auditor));
        assertThrows(InvalidParameterException.class, () -> AdapterFactory.getCredentialProvider(
            SSALExample.provider(CredentialMapperMBean.class, realm, "Wrong", ExampleAuthorizer.class), auditor));
    }

    /** A version 2 adjudication provider. */
    public static class Version2Adjudicator extends SSALExample.ExampleProvider implements AdjudicationProviderV2 {
        /**
         * Returns null; the tests only compare this provider's class and never call it.
         */
        public AdjudicatorV2 getAdjudicator() {
            return null;
        }
    }

    @Test
    void keepsAVersion2Provider() {
        // A version 2 provider passes through without an adapter, so the returned object keeps its
        // own class.
        assertSame(Version2Adjudicator.class, AdapterFactory.getAdjudicator(SSALExample.provider(
            AdjudicatorMBean.class, realm, "V2", Version2Adjudicator.class), auditor).getClass());
    }
}
