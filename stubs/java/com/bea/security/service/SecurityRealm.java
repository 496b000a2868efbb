// Stand-in for the security realm of the SSM host and of the application server: the providers
// that a realm bean configures, and the security services that call them.
package com.bea.security.service;

import com.bea.security.spi.audit.AuditingError;

import java.security.Principal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.service.NotYetInitializedException;
import weblogic.security.service.adapters.AdapterFactory;
import weblogic.security.service.adapters.AdjudicatorV1Adapter;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.AdjudicatorV2;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditProvider;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.ChallengeIdentityAsserterV2;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.Direction;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.SecurityProvider;

public class SecurityRealm {
    private final String name;
    private final Audit audit = new Audit();
    private final List<AuthenticationProviderV2> authenticators = new ArrayList<AuthenticationProviderV2>();
    private final Map<String, IdentityAsserterV2> asserters = new LinkedHashMap<String, IdentityAsserterV2>();
    private final Map<String, Boolean> assertionsEncoding = new LinkedHashMap<String, Boolean>();
    private final List<AuthorizationProvider> authorizers = new ArrayList<AuthorizationProvider>();
    private AdjudicatorV2 adjudicator;
    private final List<RoleProvider> roleProviders = new ArrayList<RoleProvider>();
    private final List<CredentialProviderV2> credentialProviders = new ArrayList<CredentialProviderV2>();
    private final Authentication authentication = new Authentication();
    private final Authorization authorization = new Authorization();
    private final Roles roles = new Roles();
    private final Credentials credentials = new Credentials();

    /**
     * Creates the realm's providers in the order of auditors, authentication providers,
     * authorizers, adjudicator, role mappers and credential mappers.
     */
    public SecurityRealm(String name, RealmMBean realm) {
        this.name = name;
        for (AuditorMBean mbean : orEmpty(realm.getAuditors())) {
            AuditProvider provider = (AuditProvider) SecurityServiceManager.createSecurityProvider(name, mbean, audit);
            audit.providers.add(provider);
        }
        for (AuthenticationProviderMBean mbean : orEmpty(realm.getAuthenticationProviders())) {
            AuthenticationProviderV2 provider = AdapterFactory.getAuthenticationProvider(mbean, audit);
            authenticators.add(provider);
            if (mbean instanceof IdentityAsserterMBean && provider.getIdentityAsserter() != null) {
                IdentityAsserterMBean asserterMBean = (IdentityAsserterMBean) mbean;
                for (String type : orEmpty(asserterMBean.getActiveTypes())) {
                    asserters.put(type, provider.getIdentityAsserter());
                    assertionsEncoding.put(type, Boolean.valueOf(asserterMBean.getBase64DecodingRequired()));
                }
            }
        }
        AuthorizerMBean[] authorizerMBeans =
            realm.getAuthorizers() != null ? realm.getAuthorizers() : new AuthorizerMBean[0];
        for (AuthorizerMBean mbean : authorizerMBeans) {
            authorizers.add((AuthorizationProvider) SecurityServiceManager.createSecurityProvider(name, mbean, audit));
        }
        if (realm.getAdjudicator() != null) {
            adjudicator = AdapterFactory.getAdjudicator(realm.getAdjudicator(), audit).getAdjudicator();
            if (adjudicator instanceof AdjudicatorV1Adapter) {
                String[] names = new String[authorizerMBeans.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = authorizerMBeans[i].wls_getDisplayName();
                }
                ((AdjudicatorV1Adapter) adjudicator).initialize(names);
            } else {
                adjudicator.initialize(authorizerMBeans);
            }
        }
        for (RoleMapperMBean mbean : orEmpty(realm.getRoleMappers())) {
            roleProviders.add((RoleProvider) SecurityServiceManager.createSecurityProvider(name, mbean, audit));
        }
        for (CredentialMapperMBean mbean : orEmpty(realm.getCredentialMappers())) {
            credentialProviders.add(AdapterFactory.getCredentialProvider(mbean, audit));
        }
    }

    private static <T> List<T> orEmpty(T[] values) {
        return values != null ? Arrays.asList(values) : new ArrayList<T>();
    }

    public String getName() {
        return name;
    }

    /**
     * @param type the kind of service, named as the hosts' service types print themselves
     * @return the service, or null for credential mapping or auditing in a realm without such providers
     */
    public Object getService(Object type) {
        switch (String.valueOf(type)) {
        case "Authentication":
            return authentication;
        case "Authorization":
            return authorization;
        case "CredentialManager":
            return credentialProviders.isEmpty() ? null : credentials;
        case "Role":
            return roles;
        case "Audit":
            return audit.providers.isEmpty() ? null : audit;
        default:
            return null;
        }
    }

    public void shutdown() {
        audit.shutdown();
        authentication.shutdown();
        authorization.shutdown();
        roles.shutdown();
        credentials.shutdown();
    }

    private abstract static class Service {
        abstract List<? extends SecurityProvider> providers();

        public void start() {
        }

        public void suspend() {
        }

        public void shutdown() {
            for (SecurityProvider provider : providers()) {
                provider.shutdown();
            }
        }
    }

    /** Writes each event to every auditing provider; also the auditor service of the providers. */
    private static class Audit extends Service implements Auditor, weblogic.security.service.Auditor {
        final List<AuditProvider> providers = new ArrayList<AuditProvider>();

        List<AuditProvider> providers() {
            return providers;
        }

        public void writeEvent(AuditEvent event) {
            for (AuditProvider provider : providers) {
                try {
                    provider.getAuditChannel().writeEvent(event);
                } catch (RuntimeException e) {
                    throw new AuditingError("The audit provider " + provider.getDescription()
                        + " could not write the event " + event.getEventType(), e);
                }
            }
        }
    }

    /** Logs in through the login modules of all authentication providers, as one JAAS configuration. */
    private class Authentication extends Service
        implements PrincipalAuthenticator, weblogic.security.service.PrincipalAuthenticator {
        List<AuthenticationProviderV2> providers() {
            return authenticators;
        }

        public Map getAssertionsEncodingMap() {
            return assertionsEncoding;
        }

        public AuthenticatedSubject authenticate(CallbackHandler handler) throws LoginException {
            return authenticate(handler, null);
        }

        public AuthenticatedSubject authenticate(CallbackHandler handler, ContextHandler context)
            throws LoginException {
            List<AppConfigurationEntry> entries = new ArrayList<AppConfigurationEntry>();
            for (AuthenticationProviderV2 provider : authenticators) {
                if (provider.getLoginModuleConfiguration() != null) {
                    entries.add(provider.getLoginModuleConfiguration());
                }
            }
            return login(entries, handler);
        }

        public AuthenticatedSubject assertIdentity(String tokenType, Object token, ContextHandler handler)
            throws LoginException {
            IdentityAsserterV2 asserter = asserters.get(tokenType);
            if (asserter == null) {
                throw new LoginException("No identity asserter of realm " + name + " asserts " + tokenType);
            }
            if (Boolean.TRUE.equals(assertionsEncoding.get(tokenType)) && token instanceof String) {
                token = Base64.getDecoder().decode((String) token);
            }
            CallbackHandler callbacks;
            try {
                callbacks = asserter.assertIdentity(tokenType, token, handler);
            } catch (IdentityAssertionException e) {
                LoginException failure = new LoginException(e.getMessage());
                failure.initCause(e);
                throw failure;
            }
            List<AppConfigurationEntry> entries = new ArrayList<AppConfigurationEntry>();
            for (AuthenticationProviderV2 provider : authenticators) {
                AppConfigurationEntry entry = provider.getAssertionModuleConfiguration();
                if (entry == null) {
                    entry = provider.getLoginModuleConfiguration();
                }
                if (entry != null) {
                    entries.add(entry);
                }
            }
            return login(entries, callbacks);
        }

        private AuthenticatedSubject login(List<AppConfigurationEntry> entries, CallbackHandler handler)
            throws LoginException {
            if (entries.isEmpty()) {
                throw new LoginException("Realm " + name + " has no login module");
            }
            final AppConfigurationEntry[] configuration = entries.toArray(new AppConfigurationEntry[0]);
            Subject subject = new Subject();
            new LoginContext(name, subject, handler, new Configuration() {
                public AppConfigurationEntry[] getAppConfigurationEntry(String application) {
                    return configuration;
                }
            }).login();
            return new AuthenticatedSubject(subject);
        }

        public Object getChallengeToken(String tokenType, ContextHandler handler) throws IdentityAssertionException {
            IdentityAsserterV2 asserter = asserters.get(tokenType);
            if (!(asserter instanceof ChallengeIdentityAsserterV2)) {
                throw new IdentityAssertionException("No challenge identity asserter of realm " + name
                    + " asserts " + tokenType);
            }
            return ((ChallengeIdentityAsserterV2) asserter).getChallengeToken(tokenType, handler);
        }

        /** @return whether a principal validator of the realm vouches for every principal of the subject */
        public boolean validateIdentity(AuthenticatedSubject subject) {
            for (Principal principal : subject.getSubject().getPrincipals()) {
                boolean valid = false;
                for (AuthenticationProviderV2 provider : authenticators) {
                    PrincipalValidator validator = provider.getPrincipalValidator();
                    valid = valid || (validator != null && validator.validate(principal));
                }
                if (!valid) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Asks every authorizer; the adjudicator decides, or without one, access is granted when an
     * authorizer permits and none denies.
     */
    private class Authorization extends Service
        implements AuthorizationManager, weblogic.security.service.AuthorizationManager {
        List<AuthorizationProvider> providers() {
            return authorizers;
        }

        public boolean isAccessAllowed(AuthenticatedSubject subject, Map roleMap, Resource resource,
            ContextHandler handler, Direction direction) {
            Result[] results = new Result[authorizers.size()];
            for (int i = 0; i < results.length; i++) {
                AccessDecision decision = authorizers.get(i).getAccessDecision();
                results[i] = decision.isAccessAllowed(subject.getSubject(), roleMap, resource, handler, direction);
            }
            if (adjudicator != null) {
                return adjudicator.adjudicate(results, resource, handler);
            }
            boolean permitted = false;
            for (Result result : results) {
                if (result == Result.DENY) {
                    return false;
                }
                permitted = permitted || result == Result.PERMIT;
            }
            return permitted;
        }

        public boolean isAccessAllowed(AuthenticatedSubject subject, Resource resource, ContextHandler handler) {
            return isAccessAllowed(subject, roles.getRoles(subject, resource, handler), resource, handler,
                Direction.ONCE);
        }

        public boolean isProtectedResource(Subject subject, Resource resource) {
            for (AuthorizationProvider provider : authorizers) {
                if (provider.getAccessDecision().isProtectedResource(subject, resource)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The roles that all role mappers give, merged. */
    private class Roles extends Service implements RoleManager, weblogic.security.service.RoleManager {
        List<RoleProvider> providers() {
            return roleProviders;
        }

        public Map getRoles(AuthenticatedSubject subject, Resource resource, ContextHandler handler) {
            Map all = new LinkedHashMap();
            for (RoleProvider provider : roleProviders) {
                Map some = provider.getRoleMapper().getRoles(subject.getSubject(), resource, handler);
                if (some != null) {
                    all.putAll(some);
                }
            }
            return all;
        }
    }

    /** The credentials that all credential mappers give, in their order. */
    private class Credentials extends Service
        implements CredentialManager, weblogic.security.service.CredentialManager {
        List<CredentialProviderV2> providers() {
            return credentialProviders;
        }

        public Object[] getCredentials(AuthenticatedSubject requestor, String initiator, Resource resource,
            ContextHandler handler, String credentialType) {
            List<Object> found = new ArrayList<Object>();
            for (CredentialProviderV2 provider : credentialProviders) {
                CredentialMapperV2 mapper = provider.getCredentialProvider();
                Object credential = mapper.getCredential(requestor.getSubject(), initiator, resource, handler,
                    credentialType);
                if (credential != null) {
                    found.add(credential);
                }
            }
            return found.toArray();
        }

        public Object[] getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator,
            Resource resource, ContextHandler handler, String credentialType) {
            List<Object> found = new ArrayList<Object>();
            for (CredentialProviderV2 provider : credentialProviders) {
                Object[] some = provider.getCredentialProvider().getCredentials(requestor.getSubject(),
                    initiator.getSubject(), resource, handler, credentialType);
                if (some != null) {
                    found.addAll(Arrays.asList(some));
                }
            }
            return found.toArray();
        }

        public Vector getCredentials(AuthenticatedSubject requestor, AuthenticatedSubject initiator,
            Resource resource, String[] credentialTypes) {
            Vector found = new Vector();
            for (String credentialType : credentialTypes) {
                found.addAll(Arrays.asList(getCredentials(requestor, initiator, resource, null,
                    credentialType)));
            }
            return found;
        }
    }
    /**
     * The realms of one host, made from their beans, and the subjects pushed on each thread.
     */
    public static class Registry {
        private final ThreadLocal<Deque<AuthenticatedSubject>> subjects =
            ThreadLocal.withInitial(ArrayDeque::new);
        private Map<String, SecurityRealm> realms;
        private String defaultRealmName;

        /**
         * @param realmBeans the realms by name, each a RealmMBean; the first one is the default realm
         */
        public void initialize(Map realmBeans) {
            Map<String, SecurityRealm> created = new LinkedHashMap<String, SecurityRealm>();
            for (Iterator it = realmBeans.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String realmName = (String) entry.getKey();
                created.put(realmName, new SecurityRealm(realmName, (RealmMBean) entry.getValue()));
            }
            realms = created;
            defaultRealmName = created.isEmpty() ? null : created.keySet().iterator().next();
        }

        public void shutdown() {
            if (realms != null) {
                for (SecurityRealm realm : realms.values()) {
                    realm.shutdown();
                }
            }
            realms = null;
        }

        public Object getService(String realmName, Object type) {
            if (!doesRealmExist(realmName)) {
                throw new InvalidParameterException("No security realm named " + realmName);
            }
            return realms.get(realmName).getService(type);
        }

        public String getDefaultRealmName() {
            return defaultRealmName;
        }

        public boolean doesRealmExist(String realmName) {
            if (realms == null) {
                throw new NotYetInitializedException("The security service manager is not initialized");
            }
            return realms.containsKey(realmName);
        }

        /** @return the subject last pushed on this thread, or the anonymous subject */
        public AuthenticatedSubject getCurrentSubject() {
            AuthenticatedSubject current = subjects.get().peek();
            return current != null ? current : new AuthenticatedSubject();
        }

        public void pushSubject(AuthenticatedSubject subject) {
            subjects.get().push(subject);
        }

        public void popSubject() {
            subjects.get().poll();
        }
    }
}
