/*
 * Runs one set of checks against both back ends of the security service abstraction layer, chosen
 * by the boolean parameter (true for the application server, false for the SSM), over the example
 * realm from SSALExample. Each test starts a manager and fetches typed services for the default
 * realm, with the kernel field as caller. The tests cover authentication, token assertion, role
 * mapping with authorization, credential mapping, auditing, the per-thread subject stack, realm
 * lookup and the boot identity read from system properties. Audit events collect in the static
 * list SSALExample.AUDITED, which is cleared before each test so counts start at zero.
 */
package com.bea.security.ssal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.service.AuditAtnPerfEventImpl;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.ssal.ales.ALESUserManagementImpl;
import com.bea.security.ssal.wls9.WLSUserManagementImpl;

import examples.SSALExample;
import examples.SSALExample.Page;

import java.net.PasswordAuthentication;
import java.util.Base64;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextElement;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.AuditChannel;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/** The SSAL on the application server (true) and on the SSM (false), over the example's realm. */
class SecurityServiceBackEndsTest {
    /**
     * Passed as the caller argument to each manager and service lookup.
     */
    private final AuthenticatedSubject kernel = new AuthenticatedSubject();
    /**
     * The page used for the role, authorization and credential checks; the index page is tried as
     * the contrast for a user without the Admin role.
     */
    private final Resource admin = new Page("/admin");

    @BeforeEach
    void clearAudit() {
        // AUDITED is static and shared by every test and both parameter values, so leftover events
        // would skew the audit counts.
        SSALExample.AUDITED.clear();
    }

    private SecurityServiceManagerIntfc start(boolean server) {
        return SSALExample.start(server, kernel, SSALExample.realms());
    }

    private SecurityServiceIntfc service(SecurityServiceManagerIntfc ssm, SvcType type) {
        // Fetches a service of the given type from the default realm; callers cast it to the
        // matching wrapper.
        return ssm.getSecurityService(kernel, ssm.getDefaultRealmName(), type);
    }

    private AuthenticatedSubject login(SecurityServiceManagerIntfc ssm, String user, String password)
            throws LoginException {
        // Logs in with the example's username and password callback and returns the subject,
        // throwing LoginException on bad credentials.
        return ((BasePrincipalAuthenticatorWrapper) service(ssm, SvcType.AUTHENTICATION))
            .authenticate(SSALExample.password(user, password));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void authenticatesWithTheRealmsLoginModule(boolean server) throws Exception {
        SecurityServiceManagerIntfc ssm = start(server);
        BasePrincipalAuthenticatorWrapper atn =
            (BasePrincipalAuthenticatorWrapper) service(ssm, SvcType.AUTHENTICATION);
        AuthenticatedSubject alice = atn.authenticate(SSALExample.password("alice", "secret"));
        // The subject's string form lists its principal, which confirms the realm's login module
        // resolved the user.
        assertEquals("AuthenticatedSubject[alice]", alice.toString());
        assertTrue(atn.validateIdentity(alice));
        assertThrows(LoginException.class, () -> atn.authenticate(SSALExample.password("alice", "wrong")));
        // the server back end times each authentication into an audit event; the SSM's does not
        assertEquals(server ? 2 : 0, SSALExample.AUDITED.size());
        if (server) {
            assertTrue(((AuditAtnPerfEventImpl) SSALExample.AUDITED.get(0)).isAuthenticated());
            assertFalse(((AuditAtnPerfEventImpl) SSALExample.AUDITED.get(1)).isAuthenticated());
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void assertsATokenOfAnActiveType(boolean server) throws Exception {
        BasePrincipalAuthenticatorWrapper atn =
            (BasePrincipalAuthenticatorWrapper) service(start(server), SvcType.AUTHENTICATION);
        assertTrue(atn.isTokenTypeSupported(SSALExample.TOKEN_TYPE));
        // The example token is the Base64 of a user name; a name the realm doesn't accept is
        // refused just below.
        String token = Base64.getEncoder().encodeToString("bob".getBytes("UTF-8"));
        assertEquals("AuthenticatedSubject[bob]", atn.assertIdentity(SSALExample.TOKEN_TYPE, token, null).toString());
        String stranger = Base64.getEncoder().encodeToString("eve".getBytes("UTF-8"));
        assertThrows(LoginException.class, () -> atn.assertIdentity(SSALExample.TOKEN_TYPE, stranger, null));
        assertFalse(atn.isTokenTypeSupported("X.509"));
        // An unsupported token type fails the same way as an unknown user, with LoginException.
        assertThrows(LoginException.class, () -> atn.assertIdentity("X.509", token, null));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void authorizesThroughRolesAndTheAdjudicator(boolean server) throws Exception {
        SecurityServiceManagerIntfc ssm = start(server);
        AuthenticatedSubject alice = login(ssm, "alice", "secret");
        AuthenticatedSubject bob = login(ssm, "bob", "builder");
        // Roles are computed for the admin page, and the key order checked here is the order of
        // the map the role service returns.
        Map roles = ((BaseRoleManagerWrapper) service(ssm, SvcType.ROLE)).getRoles(alice, admin, null, true);
        assertEquals("[Users, Admin]", roles.keySet().toString());

        BaseAuthorizationManagerWrapper atz = (BaseAuthorizationManagerWrapper) service(ssm, SvcType.AUTHORIZATION);
        AccessResponseCollector collector = new AccessResponseCollector();
        ContextHandlerImpl context = new ContextHandlerImpl();
        // The collector travels in the context under its class name and gathers the providers'
        // access responses.
        context.addElement(new ContextElement(AccessResponseCollector.class.getName(), collector));
        assertTrue(atz.isAccessAllowed(alice, roles, admin, context, Direction.ONCE));
        // the server back end filters out the responses that disagree with the decision
        assertEquals(server ? 1 : 2, collector.getAccessResponses().size());
        // This user is refused the admin page but allowed the index page, and the admin page still
        // counts as protected.
        assertFalse(atz.isAccessAllowed(bob, admin, null));
        assertTrue(atz.isAccessAllowed(bob, new Page("/index.html"), null));
        assertTrue(atz.isProtectedResource(bob.getSubject(), admin));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void mapsCredentialsAndWritesAuditEvents(boolean server) throws Exception {
        SecurityServiceManagerIntfc ssm = start(server);
        AuthenticatedSubject alice = login(ssm, "alice", "secret");
        BaseCredentialManagerWrapper credentials = (BaseCredentialManagerWrapper) service(ssm, SvcType.CREDENTIAL);
        // Looks up by user name and credential type; the mapped password credential carries the
        // database user name.
        Object[] byName = credentials.getCredentials(alice, "alice", admin, null, "PasswordCredential");
        assertEquals("db_alice", ((PasswordAuthentication) byName[0]).getUserName());
        // The subject overload takes several types and returns a Vector, and one credential comes
        // back for the two types asked.
        Vector bySubject = credentials.getCredentials(alice, alice, admin, new String[] {"PasswordCredential", "Other"});
        assertEquals(1, bySubject.size());
        // A user with no mapping gets an empty array rather than null.
        assertEquals(0, credentials.getCredentials(alice, "carol", admin, null, "PasswordCredential").length);

        // Cleared again so the login events above don't come before the event written here.
        SSALExample.AUDITED.clear();
        ((BaseAuditorWrapper) service(ssm, SvcType.AUDIT)).writeEvent(() -> "Test Event");
        assertEquals("Test Event", SSALExample.AUDITED.get(0).getEventType());
    }

    /** Fails on every event. */
    public static class FailingAuditor extends SSALExample.ExampleProvider implements AuditProvider {
        /**
         * Returns a channel whose every write throws, standing in for an audit destination that
         * fails.
         */
        public AuditChannel getAuditChannel() {
            return event -> {
                throw new IllegalStateException("disk full");
            };
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void aFailedAuditReachesTheCallerAsARuntimeException(boolean server) throws Exception {
        Map realms = SSALExample.realms();
        RealmMBean realm = (RealmMBean) realms.get("myrealm");
        // The realm's auditors are replaced with the failing one before the manager starts, so the
        // audit service is built around it.
        realm.setAuditors(new AuditorMBean[] {
            SSALExample.provider(AuditorMBean.class, realm, "Failing", FailingAuditor.class)});
        SecurityServiceManagerIntfc ssm = SSALExample.start(server, kernel, realms);
        BaseAuditorWrapper auditor = (BaseAuditorWrapper) service(ssm, SvcType.AUDIT);
        RuntimeException e = assertThrows(RuntimeException.class, () -> auditor.writeEvent(() -> "Test Event"));
        // The provider's IllegalStateException reaches the caller as a RuntimeException whose
        // message names the event type; the message is passed to the assertion to show on failure.
        assertTrue(e.getMessage().contains("could not write the event Test Event"), e.getMessage());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void keepsTheSubjectsPushedOnTheThreadAndTheRealms(boolean server) throws Exception {
        SecurityServiceManagerIntfc ssm = start(server);
        AuthenticatedSubject alice = login(ssm, "alice", "secret");
        // Pushing makes the logged-in subject current for this thread until it is popped.
        ssm.pushSubject(kernel, alice);
        assertEquals(alice, ssm.getCurrentSubject(kernel));
        ssm.popSubject(kernel);
        // After the pop, the current subject is one with no principals rather than the popped one.
        assertTrue(ssm.getCurrentSubject(kernel).getSubject().getPrincipals().isEmpty());
        assertTrue(ssm.doesRealmExist("myrealm"));
        assertFalse(ssm.doesRealmExist("other"));
        // An unknown realm name throws, while a known realm with the INVALID service type returns
        // null.
        assertThrows(InvalidParameterException.class, () -> ssm.getSecurityService(kernel, "other", SvcType.ROLE));
        assertEquals(null, ssm.getSecurityService(kernel, "myrealm", SvcType.INVALID));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void readsTheBootIdentity(boolean server) {
        // Both back ends read the boot user and password from these system properties.
        System.setProperty("weblogic.management.username", "system");
        System.setProperty("weblogic.management.password", "welcome1");
        try {
            UserManagementIntfc boot = server ? new WLSUserManagementImpl() : new ALESUserManagementImpl();
            assertEquals("system", boot.getUserName(kernel));
            assertEquals("welcome1", boot.getPassword(kernel));
        } finally {
            System.clearProperty("weblogic.management.username");
            System.clearProperty("weblogic.management.password");
        }
    }
}
