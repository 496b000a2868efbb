/*
 * Defines the realm myrealm in this file, starts the server's or the SSM's security framework with
 * it, and calls each service of the layer once through SecurityServiceManagerIntfc. Configuration
 * beans are dynamic proxies over maps. realms builds a realm bean and one provider bean per
 * provider kind, and all of them read their attributes from those maps at call time. The providers
 * share USERS: the login module checks names and passwords against it, and the principal validator
 * and credential mapper look names up in it. main gets the manager from start before fetching any
 * service and calls shutdown last.
 */
package examples;

import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.SimpleAccessResponse;
import com.bea.security.ssal.BaseAuditorWrapper;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;
import com.bea.security.ssal.BaseCredentialManagerWrapper;
import com.bea.security.ssal.BasePrincipalAuthenticatorWrapper;
import com.bea.security.ssal.BaseRoleManagerWrapper;
import com.bea.security.ssal.SecurityServiceManagerIntfc;
import com.bea.security.ssal.SvcType;
import com.bea.security.ssal.UserManagementIntfc;
import com.bea.security.ssal.ales.ALESSecurityServiceManagerWrapper;
import com.bea.security.ssal.ales.ALESUserManagementImpl;
import com.bea.security.ssal.wls9.WLSSecurityServiceManagerWrapper;
import com.bea.security.ssal.wls9.WLSUserManagementImpl;
import com.sun.security.auth.UserPrincipal;

import java.lang.reflect.Proxy;
import java.net.PasswordAuthentication;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.Adjudicator;
import weblogic.security.spi.AuditChannel;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.CredentialMapper;
import weblogic.security.spi.CredentialProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.RoleMapper;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.SecurityServices;

/**
 * The host's part for the security service layer on the application server ("server") or on the
 * SSM ("ssm"): a realm whose providers are defined here (version 1 authentication, adjudication
 * and credential mapping providers, which the host adapts, and an authorizer, a role mapper and
 * an auditor), then each service of the layer called once.
 */
public class SSALExample {
    /** The users of the example's authentication provider, with their passwords. */
    static final Map<String, String> USERS = Map.of("alice", "secret", "bob", "builder");
    /** The token type that the example's identity asserter asserts: a base64 user name. */
    public static final String TOKEN_TYPE = "Example.User";
    /** The audit events that the example's auditor received. */
    public static final List<AuditEvent> AUDITED = new ArrayList<AuditEvent>();

    public static void main(String[] args) throws Exception {
        // No argument, or "server", picks the server back end; any other first argument, for
        // example "ssm", picks the SSM.
        boolean server = args.length == 0 || args[0].equals("server");
        AuthenticatedSubject kernel = new AuthenticatedSubject();
        // kernel is the subject passed to every layer call below.
        SecurityServiceManagerIntfc ssm = start(server, kernel, realms());
        String realm = ssm.getDefaultRealmName();
        System.out.println((server ? "Server" : "SSM") + " back end, default realm " + realm
            + ", realm 'other' exists: " + ssm.doesRealmExist("other"));

        BasePrincipalAuthenticatorWrapper atn =
            (BasePrincipalAuthenticatorWrapper) ssm.getSecurityService(kernel, realm, SvcType.AUTHENTICATION);
        // alice with the password secret passes the login module's check.
        AuthenticatedSubject alice = atn.authenticate(password("alice", "secret"));
        System.out.println("authenticated: " + alice + ", valid: " + atn.validateIdentity(alice));
        // The login module compares "wrong" with alice's stored "secret" and throws
        // FailedLoginException, which this catch takes as a LoginException.
        try {
            atn.authenticate(password("alice", "wrong"));
        } catch (LoginException e) {
            System.out.println("wrong password refused: " + e.getMessage());
        }
        // The token is the base64 form of "bob". The provider's bean sets Base64DecodingRequired,
        // and the example's asserter reads the token as the bytes of a user name; null means no
        // context handler.
        AuthenticatedSubject bob = atn.assertIdentity(TOKEN_TYPE,
            Base64.getEncoder().encodeToString("bob".getBytes(StandardCharsets.UTF_8)), null);
        System.out.println("asserted " + TOKEN_TYPE + " token: " + bob);

        // The path starts with /admin, so the example authorizer treats this page as protected.
        Resource admin = new Page("/admin");
        // The example role mapper gives alice both Users and Admin.
        Map roles = ((BaseRoleManagerWrapper) ssm.getSecurityService(kernel, realm, SvcType.ROLE))
            .getRoles(alice, admin, null);
        System.out.println("roles of alice on " + admin + ": " + roles.keySet());

        BaseAuthorizationManagerWrapper atz =
            (BaseAuthorizationManagerWrapper) ssm.getSecurityService(kernel, realm, SvcType.AUTHORIZATION);
        // The collector is stored under its class name, the key the example authorizer looks up;
        // per decision the authorizer appends two responses to it, one with its reason and one
        // abstaining.
        AccessResponseCollector collector = new AccessResponseCollector();
        ContextHandlerImpl context = new ContextHandlerImpl();
        context.addElement(new ContextElement(AccessResponseCollector.class.getName(),
            collector));
        // alice's role map holds Admin, so the example authorizer permits the protected page.
        System.out.println("alice may open " + admin + ": " + atz.isAccessAllowed(alice, roles, admin, context,
            Direction.ONCE) + ", responses kept: " + collector.getAccessResponses().size());
        // The example role mapper gives bob only Users, and the example authorizer permits /admin
        // only to Admin.
        System.out.println("bob may open " + admin + ": " + atz.isAccessAllowed(bob, admin, null)
            + ", protected: " + atz.isProtectedResource(bob.getSubject(), admin));

        // The initiator is the name alice. The example mapper answers with the account db_alice
        // and alice's password, but only when the first type is PasswordCredential.
        Object[] credentials = ((BaseCredentialManagerWrapper) ssm.getSecurityService(kernel, realm,
            SvcType.CREDENTIAL)).getCredentials(alice, "alice", admin, null, "PasswordCredential");
        System.out.println("credentials of alice: " + ((PasswordAuthentication) credentials[0]).getUserName());

        ((BaseAuditorWrapper) ssm.getSecurityService(kernel, realm, SvcType.AUDIT)).writeEvent(() -> "Example Event");

        // push makes alice current, and pop returns to whatever was current before.
        ssm.pushSubject(kernel, alice);
        System.out.println("current subject after push: " + ssm.getCurrentSubject(kernel));
        ssm.popSubject(kernel);
        System.out.println("current subject after pop: " + ssm.getCurrentSubject(kernel));

        // The boot user implementation follows the chosen back end.
        UserManagementIntfc boot = server ? new WLSUserManagementImpl() : new ALESUserManagementImpl();
        System.out.println("boot user: " + boot.getUserName(kernel) + ", password set: "
            + (boot.getPassword(kernel) != null));
        // Shutdown comes after every service call.
        ssm.shutdown();
    }

    /** Starts the host's security framework with the realms and returns the layer's manager on it. */
    public static SecurityServiceManagerIntfc start(boolean server, AuthenticatedSubject kernel, Map realms) {
        // On the server the framework is initialized first and a wrapper is made over it; on the
        // SSM the wrapper is made first and is then initialized with the realms.
        if (server) {
            weblogic.security.service.SecurityServiceManager.initialize(kernel, realms);
            return new WLSSecurityServiceManagerWrapper(kernel);
        }
        SecurityServiceManagerIntfc ssm = new ALESSecurityServiceManagerWrapper(kernel);
        ssm.initialize(kernel, realms);
        return ssm;
    }

    /** The realm "myrealm" with one provider of each kind, by name. */
    public static Map realms() {
        Map<String, Object> values = new HashMap<String, Object>();
        // The realm proxy reads the map on each call, so attributes put afterwards show through
        // it, and the provider beans can be given the realm before it is complete.
        RealmMBean realm = bean(RealmMBean.class, values);
        values.put("DisplayName", "myrealm");
        values.put("Auditors", new AuditorMBean[] {
            provider(AuditorMBean.class, realm, "ExampleAuditor", ExampleAuditor.class) });
        // One provider both authenticates and asserts identity; its bean carries ActiveTypes with
        // only TOKEN_TYPE, and Base64DecodingRequired set.
        values.put("AuthenticationProviders", new AuthenticationProviderMBean[] {
            provider(IdentityAsserterMBean.class, realm, "ExampleAuthenticator", ExampleAuthenticator.class,
                "ActiveTypes", new String[] {TOKEN_TYPE}, "Base64DecodingRequired", true) });
        values.put("Authorizers", new AuthorizerMBean[] {
            provider(AuthorizerMBean.class, realm, "ExampleAuthorizer", ExampleAuthorizer.class) });
        // Adjudicator is a single bean, not an array like the other kinds.
        values.put("Adjudicator", provider(AdjudicatorMBean.class, realm, "ExampleAdjudicator",
            ExampleAdjudicator.class));
        values.put("RoleMappers", new RoleMapperMBean[] {
            provider(RoleMapperMBean.class, realm, "ExampleRoleMapper", ExampleRoleMapper.class) });
        values.put("CredentialMappers", new CredentialMapperMBean[] {
            provider(CredentialMapperMBean.class, realm, "ExampleCredentialMapper", ExampleCredentialMapper.class) });
        // An ordered map, keyed by the same name the realm's DisplayName holds.
        Map<String, RealmMBean> realms = new LinkedHashMap<String, RealmMBean>();
        realms.put("myrealm", realm);
        return realms;
    }

    /** A provider bean of the given type, its realm, name, class and further attributes. */
    public static <T extends ProviderMBean> T provider(Class<T> type, RealmMBean realm, String name,
            Class<?> providerClass, Object... attributes) {
        // Realm, DisplayName and ProviderClassName are put first, so a matching name among the
        // attributes replaces them.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("Realm", realm);
        values.put("DisplayName", name);
        values.put("ProviderClassName", providerClass.getName());
        // attributes come as name and value pairs; an odd count makes the last index run past the
        // end of the array.
        for (int i = 0; i < attributes.length; i += 2) {
            values.put((String) attributes[i], attributes[i + 1]);
        }
        return bean(type, values);
    }

    /** A configuration bean whose getters and setters read and write the attributes in the map. */
    static <T> T bean(Class<T> type, Map<String, Object> values) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // The property name is the method name without a leading get, set or wls_get, so
            // getDisplayName and wls_getDisplayName both read DisplayName.
            String name = method.getName().replaceFirst("^(get|set|wls_get)", "");
            // For Object's methods, equals compares identity, hashCode is the identity hash, and
            // any other, such as toString, gives the DisplayName.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "" + values.get("DisplayName");
            }
            // A setter stores its first argument and returns null.
            if (method.getName().startsWith("set")) {
                values.put(name, args[0]);
                return null;
            }
            // Any other method returns the map value, or null; a name starting with is keeps its
            // full name as the key.
            return values.get(name);
        }));
    }

    /** A callback handler that gives the user name and password. */
    public static CallbackHandler password(String user, String password) {
        // Each call answers name and password callbacks with these values; any other callback type
        // stops it with UnsupportedCallbackException.
        return callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof NameCallback) {
                    ((NameCallback) callback).setName(user);
                } else if (callback instanceof PasswordCallback) {
                    ((PasswordCallback) callback).setPassword(password.toCharArray());
                } else {
                    throw new UnsupportedCallbackException(callback);
                }
            }
        };
    }

    /** A page of a web application; the pages under /admin are for the Admin role. */
    public static class Page implements Resource {
        private final String path;

        public Page(String path) {
            this.path = path;
        }

        public String getType() {
            return "<url>";
        }

        public String getApplicationName() {
            return "example";
        }

        /**
         * Keys and values line up by index: application is "example", and uri is the path.
         */
        public String[] getKeys() {
            return new String[] {"application", "uri"};
        }

        public String[] getValues() {
            return new String[] {getApplicationName(), path};
        }

        public String getPath() {
            return path;
        }

        public String toString() {
            return path;
        }
    }

    /** The common part of the example's providers. */
    public abstract static class ExampleProvider {
        /**
         * Does nothing, so these providers ignore their beans and services.
         */
        public void initialize(ProviderMBean mbean, SecurityServices services) {
        }

        /**
         * The simple class name, for example ExampleAuthorizer.
         */
        public String getDescription() {
            return getClass().getSimpleName();
        }

        public void shutdown() {
        }
    }

    /**
     * A version 1 authentication provider: its login module checks the example's users, and its
     * identity asserter takes a user name.
     */
    public static class ExampleAuthenticator extends ExampleProvider implements AuthenticationProvider {
        /**
         * Both configurations name UserLoginModule as REQUIRED; the assertion one differs only by
         * the IdentityAssertion option.
         */
        public AppConfigurationEntry getLoginModuleConfiguration() {
            return new AppConfigurationEntry(UserLoginModule.class.getName(),
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of());
        }

        public AppConfigurationEntry getAssertionModuleConfiguration() {
            return new AppConfigurationEntry(UserLoginModule.class.getName(),
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Map.of("IdentityAssertion", "true"));
        }

        public PrincipalValidator getPrincipalValidator() {
            // Valid only for a UserPrincipal whose name is a key of USERS; principals of any other
            // class are rejected.
            return principal -> principal instanceof UserPrincipal && USERS.containsKey(principal.getName());
        }

        public IdentityAsserter getIdentityAsserter() {
            // The token type is ignored and the token must be a byte array; the returned handler
            // answers only name callbacks, with the token decoded as UTF-8.
            return (type, token) -> {
                String user = new String((byte[]) token, StandardCharsets.UTF_8);
                return callbacks -> {
                    for (Callback callback : callbacks) {
                        if (!(callback instanceof NameCallback)) {
                            throw new UnsupportedCallbackException(callback);
                        }
                        ((NameCallback) callback).setName(user);
                    }
                };
            };
        }
    }

    /** Logs in a user of the example with the password, or with the name alone for an assertion. */
    public static class UserLoginModule implements LoginModule {
        private Subject subject;
        private CallbackHandler handler;
        private boolean assertion;
        private Principal user;

        public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState,
                Map<String, ?> options) {
            this.subject = subject;
            this.handler = handler;
            // Only the exact string "true" turns on assertion mode.
            this.assertion = "true".equals(options.get("IdentityAssertion"));
        }

        public boolean login() throws LoginException {
            NameCallback name = new NameCallback("user");
            PasswordCallback password = new PasswordCallback("password", false);
            try {
                // In assertion mode only the name is asked for, so no password is needed.
                handler.handle(assertion ? new Callback[] {name} : new Callback[] {name, password});
            } catch (Exception e) {
                // Any failure of the handler, including an unsupported callback, becomes a
                // LoginException carrying only the failure's text.
                throw new LoginException(e.toString());
            }
            String known = USERS.get(name.getName());
            // This reads as known == null || (!assertion && passwords differ): an unknown user
            // always fails, and the password counts only outside assertion mode. For alice with
            // "wrong", known is "secret", so the check fails.
            if (known == null || !assertion && !known.equals(new String(password.getPassword()))) {
                throw new FailedLoginException("Authentication failed for " + name.getName());
            }
            // The principal reaches the subject only in commit.
            user = new UserPrincipal(name.getName());
            return true;
        }

        public boolean commit() {
            subject.getPrincipals().add(user);
            return true;
        }

        public boolean abort() {
            // With user cleared, a later logout removes nothing.
            user = null;
            return true;
        }

        public boolean logout() {
            subject.getPrincipals().remove(user);
            return true;
        }
    }

    /** Gives every user the role Users, and alice the role Admin. */
    public static class ExampleRoleMapper extends ExampleProvider implements RoleProvider {
        public RoleMapper getRoleMapper() {
            return (subject, resource, handler) -> {
                Map<String, String> roles = new LinkedHashMap<String, String>();
                // Users is put inside the loop, so a subject with no principals gets an empty map;
                // any principal named alice adds Admin, and the linked map keeps Users first.
                for (Principal principal : subject.getPrincipals()) {
                    roles.put("Users", "Users");
                    if (principal.getName().equals("alice")) {
                        roles.put("Admin", "Admin");
                    }
                }
                return roles;
            };
        }
    }

    /**
     * Permits a page under /admin to the role Admin and denies it to others, and permits every
     * other page; says why in an access response when the context handler holds a collector.
     */
    public static class ExampleAuthorizer extends ExampleProvider implements AuthorizationProvider {
        public AccessDecision getAccessDecision() {
            return new AccessDecision() {
                public Result isAccessAllowed(Subject subject, Map roles, Resource resource, ContextHandler handler,
                        Direction direction) {
                    // Here admin means the page is protected, not that the subject holds a role.
                    boolean admin = isProtectedResource(subject, resource);
                    // Access is permitted when the page is unprotected or the role map holds
                    // Admin, and a null role map on a protected page gives DENY. For example,
                    // /admin with roles {Users} is denied, and /home with null roles is permitted.
                    Result result = !admin || roles != null && roles.containsKey("Admin") ? Result.PERMIT : Result.DENY;
                    // With no handler, or no collector in it, nothing is recorded.
                    Object collector = handler == null ? null : handler.getValue(AccessResponseCollector.class.getName());
                    if (collector != null) {
                        ContextHandlerImpl reason = new ContextHandlerImpl();
                        reason.addElement(new ContextElement("reason",
                            admin ? "role Admin" : "public page"));
                        ((AccessResponseCollector) collector).appendAccessResponse(
                            new SimpleAccessResponse(ExampleAuthorizer.this, result, new ContextHandler[] {reason}));
                        ((AccessResponseCollector) collector).appendAccessResponse(
                            new SimpleAccessResponse(ExampleAuthorizer.this, Result.ABSTAIN, new ContextHandler[0]));
                    }
                    return result;
                }

                public boolean isProtectedResource(Subject subject, Resource resource) {
                    // Only Page resources count; any other Resource is unprotected.
                    return resource instanceof Page && ((Page) resource).getPath().startsWith("/admin");
                }
            };
        }
    }

    /** A version 1 adjudicator: access only when every authorizer permits. */
    public static class ExampleAdjudicator extends ExampleProvider implements AdjudicationProvider {
        public Adjudicator getAdjudicator() {
            return new Adjudicator() {
                // The authorizer names are not used.
                public void initialize(String[] authorizers) {
                }

                public boolean adjudicate(Result[] results) {
                    // Any result other than PERMIT, including ABSTAIN, refuses access.
                    for (Result result : results) {
                        if (result != Result.PERMIT) {
                            return false;
                        }
                    }
                    // An empty result array refuses access as well.
                    return results.length > 0;
                }
            };
        }
    }

    /** A version 1 credential mapper: a database account for each user of the example. */
    public static class ExampleCredentialMapper extends ExampleProvider implements CredentialProvider {
        public CredentialMapper getCredentialProvider() {
            return new CredentialMapper() {
                public Object getCredentials(Subject requestor, String initiator, Resource resource, String[] types) {
                    // types needs at least one element, since only types[0] is checked, and an
                    // unknown initiator or another type gives null. For example, alice gets
                    // db_alice with the password secret.
                    return USERS.containsKey(initiator) && types[0].equals("PasswordCredential")
                        ? new PasswordAuthentication("db_" + initiator, USERS.get(initiator).toCharArray()) : null;
                }

                public Vector getCredentials(Subject requestor, Subject initiator, Resource resource, String[] types) {
                    Vector credentials = new Vector();
                    // Each principal name is mapped on its own and only non-null credentials are
                    // kept, so a subject without known user names gives an empty Vector.
                    for (Principal principal : initiator.getPrincipals()) {
                        Object credential = getCredentials(requestor, principal.getName(), resource, types);
                        if (credential != null) {
                            credentials.add(credential);
                        }
                    }
                    return credentials;
                }
            };
        }
    }

    /** Prints each audit event and keeps it in AUDITED. */
    public static class ExampleAuditor extends ExampleProvider implements AuditProvider {
        public AuditChannel getAuditChannel() {
            return event -> {
                // AUDITED is one plain ArrayList shared by every channel; events are kept in
                // arrival order.
                AUDITED.add(event);
                System.out.println("audit: " + event.getEventType());
            };
        }
    }
}
