/*
 * Exercises the authorization and role providers end to end against an in-process policy decision
 * point that holds the one application policy built in setUp. Providers are built either through
 * the micro security service manager, from the map that config returns, or directly through
 * authorizationProvider, which reads authorizerConfig and engineConfig, so a test changes those
 * maps before building. Requests go through isAccessAllowed or getRoles. ask carries queries and
 * cache commands in as context elements and reads the answers back from an
 * AccessResponseCollector. Discovery mode is switched on by system properties and writes files
 * into the working folder; tearDown clears the properties and deletes the files.
 */
package com.bea.security.providers.authorization.asi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.micro.Util;
import com.bea.security.providers.authorization.asi.ARME.evaluator.RequestHandle;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.service.AuditAtzPerfEventImpl;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponse;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.perf.PerfExtDataRetriever;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;
import com.bea.security.ssal.BaseRoleManagerWrapper;
import com.bea.security.ssal.SvcType;
import com.bea.security.ssal.micro.MicroSecurityServiceManagerWrapper;
import com.jalrazo.arme.AccessElement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuleExpressionEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssString;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.EJBResource;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.InvalidPrincipalException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.RoleProvider;
import weblogic.security.spi.SecurityServices;

/**
 * The ASI providers as the policy platform hosts them, on the policy of the application "bank":
 * the beans Account, with its part savings, and Loan of module accounts, with the methods open and
 * close; the group tellers is the role teller, which may open accounts; anybody may open savings,
 * and loans at the main branch; nobody may close an account.
 */
class AsiProvidersTest {

    /**
     * Fully qualified provider class names; with .discoverymode appended, they form the system
     * properties that switch each provider into discovery mode.
     */
    private static final String ATZ = "com.bea.security.providers.authorization.asi.AuthorizationProviderImpl";
    private static final String ROLE = "com.bea.security.providers.authorization.asi.RoleProviderImpl";

    /**
     * A fresh decision point and application for each test instance; setUp fills bank and adds it
     * to pdp, and every provider built here reads its policy from that pdp.
     */
    private final PDPServiceImpl pdp = new PDPServiceImpl(new HashMap<String, Object>());
    private final ApplicationPolicyImpl bank = new ApplicationPolicyImpl("bank");
    /**
     * authorizerConfig feeds both the authorization and the role provider beans; engineConfig goes
     * to the policy engine.
     */
    private final Map<String, Object> authorizerConfig = new HashMap<String, Object>();
    private final Map<String, Object> engineConfig = new HashMap<String, Object>();
    /**
     * alice is in group tellers, which setUp maps to role teller; bob is in no group.
     */
    private final AuthenticatedSubject alice = user("alice", "tellers");
    private final AuthenticatedSubject bob = user("bob");
    private final Resource open = new EJBResource("bank", "accounts", "Account", "open");
    private final Resource close = new EJBResource("bank", "accounts", "Account", "close");
    /**
     * Discovery output files to delete after each test; only the discovery test fills this list.
     */
    private final List<File> discoveryFiles = new ArrayList<File>();

    /**
     * Builds a subject with one user principal plus one group principal per group name, wrapped as
     * an authenticated subject.
     */
    private static AuthenticatedSubject user(String name, String... groups) {
        Subject subject = new Subject();
        subject.getPrincipals().add(new WLSUserImpl(name));
        for (String group : groups)
            subject.getPrincipals().add(new WLSGroupImpl(group));
        return new AuthenticatedSubject(subject);
    }

    @BeforeEach
    void setUp() {
        // Resource type <ejb> lists the two actions that every policy below refers to.
        bank.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("<ejb>",
            new LinkedHashSet<String>(Arrays.asList("open", "close")), null, true, '/'));
        bank.getRuntimeResourceManager().add(new ResourceEntry("accounts/Account", "<ejb>"));
        bank.getRuntimeResourceManager().add(new ResourceEntry("accounts/Account/savings", "<ejb>"));
        bank.getRuntimeResourceManager().add(new ResourceEntry("accounts/Loan", "<ejb>"));
        // Role teller is granted to group tellers, so alice holds it and bob does not.
        JpsApplicationRole teller = new JpsApplicationRole("bank", "teller");
        bank.getRuntimeApplicationRoleManager().addRole(teller, Arrays.asList(new WLSGroupImpl("tellers")));
        // The condition of the loans policy: the request attribute branch must equal main.
        RuleExpressionEntry<OpssBoolean> mainBranch = new RuleExpressionEntry<>(new Expression("STRING_EQUAL",
            new AttributeEntry<DataType>("branch"), new OpssString("main")));
        // Declares branch in the symbol table as a string attribute, the attribute that the
        // condition above reads.
        bank.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("branch", CredDeclaration.STRING));
        bank.getRuntimePolicyManager().add(new RuntimePolicy("tellers-open", Arrays.asList(teller),
            Arrays.asList(new PermissionEntry(null, "accounts/Account", null, Collections.singleton("open"))),
            Arrays.asList(new RuntimeRule("open", RuntimeRule.EffectType.GRANT, null)), null));
        // An empty principal list makes a policy apply to every subject, which is how bob reaches
        // savings and is caught by the deny on close.
        bank.getRuntimePolicyManager().add(new RuntimePolicy("savings", Collections.<WLSUserImpl>emptyList(),
            Arrays.asList(new PermissionEntry(null, "accounts/Account/savings", null, Collections.singleton("open"))),
            Arrays.asList(new RuntimeRule("savings", RuntimeRule.EffectType.GRANT, null)), null));
        bank.getRuntimePolicyManager().add(new RuntimePolicy("loans", Collections.<WLSUserImpl>emptyList(),
            Arrays.asList(new PermissionEntry(null, "accounts/Loan", null, Collections.singleton("open"))),
            Arrays.asList(new RuntimeRule("main-branch", RuntimeRule.EffectType.GRANT, mainBranch)), null));
        bank.getRuntimePolicyManager().add(new RuntimePolicy("nobody-closes", Collections.<WLSUserImpl>emptyList(),
            Arrays.asList(new PermissionEntry(null, "accounts/Account", null, Collections.singleton("close"))),
            Arrays.asList(new RuntimeRule("close", RuntimeRule.EffectType.DENY, null)), null));
        pdp.addApplicationPolicy(bank);
        // Read back by the cache configuration query in cacheControlKeys.
        authorizerConfig.put("SessionEvictionCapacity", 100);
        // Decision time-to-live in milliseconds, given as a string; the decision-parameters query
        // expects a TTL no larger than this.
        engineConfig.put("decisionCacheTTL", "30000");
    }

    @AfterEach
    void tearDown() {
        // System properties outlive the test, so discovery mode must be switched off here or later
        // providers would still start in it.
        System.clearProperty(ATZ + ".discoverymode");
        System.clearProperty(ROLE + ".discoverymode");
        for (File file : discoveryFiles)
            file.delete();
    }

    private Map<String, Object> config() {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("AuthorizationProviderConfig", authorizerConfig);
        // The role mapper gets its own map, so later puts into authorizerConfig do not reach it
        // through config.
        config.put("RoleMapperProviderConfig", new HashMap<String, Object>(authorizerConfig));
        config.put("PolicyDistributorConfig", engineConfig);
        return config;
    }

    /** The authorization provider as the micro security service manager builds it. */
    private AuthorizationProviderImpl authorizationProvider() throws Exception {
        // The provider bean is built from authorizerConfig at this call, so tests put their
        // settings there before calling it.
        return (AuthorizationProviderImpl) Util.initializeProvider(ATZ,
            Util.convertMapIntoProviderMBean("com.bea.security.providers.authorization.asi.ASIAuthorizationProviderMBean",
                                             authorizerConfig), engineConfig, Util.newARMEInstance(pdp));
    }

    /** @return the values of the names in the collector's answers */
    private static Map<String, Object> ask(AuthorizationProviderImpl provider, AuthenticatedSubject subject,
                                           Resource resource, String... namesAndValues) {
        // The collector must be stored under its class name for the provider to find it; the
        // remaining arguments are read as name and value pairs, so an odd count would run past the
        // array's end.
        ContextHandlerImpl request = new ContextHandlerImpl();
        AccessResponseCollector collector = new AccessResponseCollector();
        request.addElement(new ContextElement("com.bea.security.spi.AccessResponseCollector", collector));
        for (int i = 0; i < namesAndValues.length; i += 2)
            request.addElement(new ContextElement(namesAndValues[i], namesAndValues[i + 1]));
        // The decision itself is ignored; only the answers written into the collector count.
        provider.isAccessAllowed(subject.getSubject(), null, resource, request, null);
        // All answers are merged into one map, so a name returned by several responses keeps the
        // last value.
        Map<String, Object> answers = new HashMap<String, Object>();
        for (AccessResponse response : collector.getAccessResponses())
            for (ContextHandler answer : response.getResponseContexts())
                for (String name : answer.getNames())
                    answers.put(name, answer.getValue(name));
        return answers;
    }

    @Test
    void microManagerDecidesAndMapsRoles() throws Exception {
        // The same authenticated subject serves as the kernel identity when the manager is built
        // and at each service lookup.
        AuthenticatedSubject kernel = new AuthenticatedSubject();
        MicroSecurityServiceManagerWrapper manager = new MicroSecurityServiceManagerWrapper(kernel, config(), pdp);
        try {
            BaseAuthorizationManagerWrapper authorization =
                (BaseAuthorizationManagerWrapper) manager.getSecurityService(kernel, null, SvcType.AUTHORIZATION);
            BaseRoleManagerWrapper roles = (BaseRoleManagerWrapper) manager.getSecurityService(kernel, null, SvcType.ROLE);
            // alice opens through role teller; bob has no grant on Account; the deny policy on
            // close refuses even alice.
            assertTrue(authorization.isAccessAllowed(alice, open, null));
            assertFalse(authorization.isAccessAllowed(bob, open, null));
            assertFalse(authorization.isAccessAllowed(alice, close, null));
            // Account has policies and is reported protected, while the test expects the savings
            // part, named as the bean Account/savings, to be reported unprotected.
            assertTrue(authorization.isProtectedResource(new Subject(), open));
            assertFalse(authorization.isProtectedResource(new Subject(), new EJBResource("bank", "accounts", "Account/savings", "open")));
            assertTrue(roles.getRoles(alice, open, null).containsValue(new JpsApplicationRole("bank", "teller")));
            assertFalse(roles.getRoles(bob, open, null).containsValue(new JpsApplicationRole("bank", "teller")));
            // The micro manager offers authorization and role services but no audit service.
            assertThrows(InvalidParameterException.class, () -> manager.getSecurityService(kernel, null, SvcType.AUDIT));
        } finally {
            // Shutting down in finally releases the providers even when an assertion fails.
            manager.shutdown();
        }
    }

    @Test
    void resultsPermitDenyAndAbstain() throws Exception {
        AuthorizationProviderImpl provider = authorizationProvider();
        // PERMIT and DENY come from the matching grant and deny policies; bob opening Account
        // matches no rule, so the provider abstains rather than denies.
        assertEquals(Result.PERMIT, provider.isAccessAllowed(alice.getSubject(), null, open, null, null));
        assertEquals(Result.DENY, provider.isAccessAllowed(alice.getSubject(), null, close, null, null));
        assertEquals(Result.ABSTAIN, provider.isAccessAllowed(bob.getSubject(), null, open, null, null));
        // an application that the platform does not hold
        assertEquals(Result.ABSTAIN, provider.isAccessAllowed(alice.getSubject(), null,
                                                              new EJBResource("shop", "orders", "Order", "open"), null, null));
        // A null subject is rejected as an invalid principal; a null resource fails with
        // InvocationException.
        assertThrows(InvalidPrincipalException.class, () -> provider.isAccessAllowed(null, null, open, null, null));
        assertThrows(InvocationException.class, () -> provider.isAccessAllowed(alice.getSubject(), null, null, null, null));
        provider.shutdown();
    }

    @Test
    void unconvertedResourceTypesAreAbstainedAndUnprotected() throws Exception {
        // With the built-in converters turned off and only a converter for <url> listed, the EJB
        // resource cannot be converted, so the provider abstains and reports it unprotected.
        authorizerConfig.put("InstantiateWeblogicResourceConverters", Boolean.FALSE);
        authorizerConfig.put("ResourceConverters", new String[] { "<url>" });
        AuthorizationProviderImpl provider = authorizationProvider();
        assertEquals(Result.ABSTAIN, provider.isAccessAllowed(alice.getSubject(), null, open, null, null));
        assertFalse(provider.isProtectedResource(new Subject(), open));
        provider.shutdown();
    }

    @Test
    void resourcesAreNamedUnderTheirApplicationOrTheSharedParent() throws Exception {
        // Application resources are named under the first root, resources without an application
        // under the second.
        MasterResourceConverter converter = new MasterResourceConverter("//app/policy", "//app/policy/shared", true, null, null);
        ResourceActionBundleConverter bundles = new ResourceActionBundleConverter();
        AccessElement ae = bundles.convertResource(open, null);
        assertEquals("bank", ae.getApplication());
        assertEquals("open", ae.getPrivilege());
        // bank, module accounts and bean Account form the path, with a trailing slash because true
        // is passed; the method open becomes the privilege rather than part of the path.
        assertEquals("//app/policy/bank/accounts/Account/", converter.getFQResourceName(ae, true));
        Resource shared = new EJBResource(null, "common", "Rates", "read");
        // The shared resource has a null application, so it is placed under the shared parent;
        // false leaves off the trailing slash.
        assertEquals("//app/policy/shared/common/Rates", converter.getFQResourceName(bundles.convertResource(shared, null), false));
        // Without a shared parent, such a resource is not handled at all.
        assertFalse(new MasterResourceConverter("//app/policy", null, true, null, null).isHandledResourceType(shared));
        // An EJB resource lacking module, bean and method cannot be converted.
        assertThrows(ResourceConversionException.class,
                     () -> bundles.convertResource(new EJBResource("bank", null, null, null), null));
    }

    @Test
    void contextElementsBecomeInputAttributesOfTheAccessElement() throws Exception {
        AuthorizationProviderImpl provider = authorizationProvider();
        AccessElement ae = new ResourceActionBundleConverter().convertResource(open, null);
        ContextHandlerImpl request = new ContextHandlerImpl();
        request.addElement(new ContextElement("branch", "main"));
        // Each context element becomes an input attribute of the access element under the same
        // name.
        provider.copyAllContextElements(ae, request);
        assertEquals("main", ae.getInAttribute("branch"));
        provider.shutdown();
    }

    @Test
    void queriesAreAnsweredIntoTheCollector() throws Exception {
        AuthorizationProviderImpl provider = authorizationProvider();
        // The query value is empty; the answer lists what alice may and may not do on Account:
        // open through role teller, and close refused by the deny policy.
        Map<String, Object> actions = ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_ACTIONS, "");
        assertEquals(Arrays.asList("open"), actions.get("com.bea.security.Authorization.grantedActions"));
        assertEquals(Arrays.asList("close"), actions.get("com.bea.security.Authorization.deniedActions"));
        // queryAllResources widens the resource query to every resource of the application,
        // savings included.
        Map<String, Object> resources = ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_RESOURCES, "",
                                            "com.bea.security.authorization.queryAllResources", "true");
        assertTrue(String.valueOf(resources.get("com.bea.security.Authorization.allResources")).contains("accounts/Account/savings"));
        // bob holds no role, yet the grant-everybody policy on savings puts it among his granted
        // resource actions.
        Map<String, Object> resourceActions = ask(provider, bob, open, Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS, "");
        assertTrue(String.valueOf(resourceActions.get("com.bea.security.Authorization.grantedResourceActions")).contains("savings"));
        assertNotNull(ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_PERMISSIONS, "x")
                          .get("com.bea.security.authorization.attrQueryPermissionsResult"));
        Object ttl = ask(provider, alice, open, "com.bea.security.authorization.attrQueryDecisionParameters", "")
            .get("com.bea.security.authorization.attrDecisionTTL");
        // The reported TTL must be positive and no larger than the decisionCacheTTL of 30000 ms
        // given to the engine.
        assertTrue(((Long) ttl).longValue() > 0 && ((Long) ttl).longValue() <= 30000);
        provider.shutdown();
    }

    @Test
    void cacheControlKeys() throws Exception {
        AuthorizationProviderImpl provider = authorizationProvider();
        // Two calls for alice and one for bob leave two cache entries, one per subject, and
        // alice's second call counts as a hit.
        provider.isAccessAllowed(alice.getSubject(), null, open, null, null);
        provider.isAccessAllowed(alice.getSubject(), null, open, null, null);
        provider.isAccessAllowed(bob.getSubject(), null, open, null, null);
        Map<String, Object> statistics = ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_CACHE, "");
        assertEquals(2L, statistics.get(Text.ASI_QUALIFIED_CACHE_ENTRIES));
        assertTrue((Long) statistics.get(Text.ASI_QUALIFIED_CACHE_HITS) >= 1);
        // The eviction capacity comes back as the 100 set in setUp.
        assertEquals(100, ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_CACHE_CONFIG, "")
                              .get(Text.ASI_QUALIFIED_CACHE_SESSION_EVICTION_CAPACITY));

        // bob's credentials go, alice's stay; then all go but those of the asking carol, and the flush time is told
        ask(provider, alice, open, "com.bea.security.authorization.flushAtzCache", "bob");
        assertEquals(1L, ask(provider, alice, open, Text.ASI_QUALIFIED_QUERY_CACHE, "").get(Text.ASI_QUALIFIED_CACHE_ENTRIES));
        // bob is cached again, so the next flush has more to remove than the asker's own entry.
        provider.isAccessAllowed(bob.getSubject(), null, open, null, null);
        long before = System.currentTimeMillis();
        AuthenticatedSubject carol = user("carol");
        ask(provider, carol, open, "com.bea.security.authorization.flushAtzCache", "");
        assertEquals(1L, ask(provider, carol, open, Text.ASI_QUALIFIED_QUERY_CACHE, "").get(Text.ASI_QUALIFIED_CACHE_ENTRIES));
        assertTrue((Long) ask(provider, carol, open, "com.bea.security.authorization.queryCacheFlushTimeStamp", "")
                       .get("com.bea.security.authorization.cacheFlushTimeStamp") >= before);

        // Decision caching for application bank is switched off and then on by name; the get query
        // answers whether bank is in the disabled set.
        ask(provider, alice, open, Text.ASI_DECISION_CACHE_DISABLED_APP, "bank");
        assertEquals(Boolean.TRUE, ask(provider, alice, open, Text.ASI_GET_DECISION_CACHE_DISABLED_APPS, "bank")
                                       .get(Text.ASI_GET_DECISION_CACHE_DISABLED_APPS));
        ask(provider, alice, open, Text.ASI_DECISION_CACHE_ENABLED_APP, "bank");
        assertEquals(Boolean.FALSE, ask(provider, alice, open, Text.ASI_GET_DECISION_CACHE_DISABLED_APPS, "bank")
                                        .get(Text.ASI_GET_DECISION_CACHE_DISABLED_APPS));
        provider.shutdown();
    }

    @Test
    void discoveryModeGrantsAndWritesItsFiles() throws Exception {
        // Registers the sixteen files, eight kinds for each provider, that discovery mode may
        // write into the working folder, so that tearDown deletes them.
        for (String provider : new String[] { "AuthorizationProviderImpl", "RoleProviderImpl" })
            for (String kind : new String[] { "log", "object", "rule", "decl", "priv", "role", "privgrp", "privbinding" })
                discoveryFiles.add(new File("providerdiscovery." + provider + "." + kind));
        // The properties must be set before the providers are built.
        System.setProperty(ATZ + ".discoverymode", "true");
        System.setProperty(ROLE + ".discoverymode", "true");
        AuthorizationProviderImpl provider = authorizationProvider();
        // In discovery mode bob may close Account, although the policy denies close to everybody.
        assertEquals(Result.PERMIT, provider.isAccessAllowed(bob.getSubject(), null, close, null, null));
        // The role provider is built from the same authorizerConfig but without the engine
        // configuration.
        RoleProvider roleProvider = (RoleProvider) Util.initializeProvider(ROLE,
            Util.convertMapIntoProviderMBean("com.bea.security.providers.authorization.asi.ASIRoleMapperProviderMBean",
                                             authorizerConfig), Util.newARMEInstance(pdp));
        Map<?, ?> roles = roleProvider.getRoleMapper().getRoles(bob.getSubject(), close, null);
        // Discovery mode answers with its own role map, which here reports role teller for bob
        // even though he is not in tellers.
        assertTrue(roles instanceof DiscoveryModeRoleMap);
        assertEquals("teller", ((weblogic.security.service.SecurityRole) roles.get("teller")).getName());
        provider.shutdown();
        roleProvider.shutdown();

        String rules = new String(Files.readAllBytes(new File("providerdiscovery.RoleProviderImpl.rule").toPath()));
        // The recorded role rule grants teller on Account to the group of all users, with the
        // condition true.
        assertTrue(rules.contains("grant(//role/teller,//app/policy/bank/accounts/Account,//sgrp/allusers/) if true;"), rules);
        String objects = new String(Files.readAllBytes(new File("providerdiscovery.AuthorizationProviderImpl.object").toPath()));
        // One line per object, from the application down to the bean; \R splits on any kind of
        // line break.
        assertEquals(Arrays.asList("//app/policy/bank A", "//app/policy/bank/accounts O", "//app/policy/bank/accounts/Account O"),
                     Arrays.asList(objects.trim().split("\\R")));
        // The action close is recorded as a privilege.
        assertTrue(new String(Files.readAllBytes(new File("providerdiscovery.AuthorizationProviderImpl.priv").toPath()))
                       .contains("//priv/close"));
    }

    @Test
    void extendedPerformanceDataReachTheAuditor() throws Exception {
        List<PerfExtDataRetriever> pulled = new ArrayList<PerfExtDataRetriever>();
        // The auditor pulls the extended data inside the event callback and keeps the retriever
        // for the checks below.
        AuditorService auditor = new AuditorService() {
            public void providerAuditWriteEvent(AuditEvent event) {
                PerfExtDataRetriever retriever = ((AuditAtzPerfEventImpl) event).getExtDataRetriever();
                retriever.retrieveExtData();
                pulled.add(retriever);
            }
        };
        // Only the auditor is supplied; the provider is initialized directly rather than through
        // Util, so these services reach it.
        SecurityServices services = new SecurityServices() {
            public AuditorService getAuditorService() {
                return auditor;
            }
        };
        AuthorizationProviderImpl provider = new AuthorizationProviderImpl();
        provider.initialize(Util.convertMapIntoProviderMBean(
            "com.bea.security.providers.authorization.asi.ASIAuthorizationProviderMBean", authorizerConfig),
            services, engineConfig, Util.newARMEInstance(pdp));
        // branch=main satisfies the condition of the loans policy.
        ContextHandlerImpl branch = new ContextHandlerImpl();
        branch.addElement(new ContextElement("branch", "main"));
        Resource loan = new EJBResource("bank", "accounts", "Loan", "open");
        assertEquals(Result.PERMIT, provider.isAccessAllowed(alice.getSubject(), null, loan, branch, null));
        // One decision yields one performance event, and its function data names the STRING_EQUAL
        // of that condition.
        assertEquals(1, pulled.size());
        assertEquals("STRING_EQUAL", pulled.get(0).getFuncExtData()[0].getName());
        provider.isAccessAllowed(alice.getSubject(), null, loan, branch, null);
        // The repeated request is answered from the decision cache, and the second event reports
        // the hit.
        assertTrue(pulled.get(1).getCacheHits() >= 1);
        provider.shutdown();
    }

    /** Grants everybody the action open on the bean of module accounts if the condition holds. */
    private Resource openIf(String bean, Expression condition) {
        // Adds a bean under module accounts, with a policy of the same name that grants open to
        // everybody when the condition holds; the returned resource is the one that policy covers.
        bank.getRuntimeResourceManager().add(new ResourceEntry("accounts/" + bean, "<ejb>"));
        bank.getRuntimePolicyManager().add(new RuntimePolicy(bean, Collections.<WLSUserImpl>emptyList(),
            Arrays.asList(new PermissionEntry(null, "accounts/" + bean, null, Collections.singleton("open"))),
            Arrays.asList(new RuntimeRule(bean, RuntimeRule.EffectType.GRANT, new RuleExpressionEntry<OpssBoolean>(condition))), null));
        return new EJBResource("bank", "accounts", bean, "open");
    }

    @Test
    void customRetrieversAndFunctionsGetTheRequestsRolesAndResource() throws Exception {
        // Declares the attribute that RequestInspector supplies.
        bank.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("requested", CredDeclaration.STRING));
        // Vault opens only if the request holds role teller and the attribute requested equals the
        // string form of the Vault resource, which is what getAttributeValue returns.
        Resource vault = openIf("Vault", new Expression("AND", new Expression("is_teller"),
            new Expression("STRING_EQUAL", new AttributeEntry<DataType>("requested"),
                           new OpssString(new EJBResource("bank", "accounts", "Vault", "open").toString()))));
        // The same class is registered both as an attribute retriever and as a provider of
        // evaluation functions.
        authorizerConfig.put("AttributeRetrievers", new String[] { RequestInspector.class.getName() });
        authorizerConfig.put("EvaluationFunctions", new String[] { RequestInspector.class.getName() });
        AuthorizationProviderImpl provider = authorizationProvider();
        // alice passes a roles map containing teller, so both parts hold; bob's empty map fails
        // is_teller, and with no deny policy the provider abstains.
        assertEquals(Result.PERMIT, provider.isAccessAllowed(alice.getSubject(), Collections.singletonMap("teller", "teller"),
                                                             vault, null, null));
        assertEquals(Result.ABSTAIN, provider.isAccessAllowed(bob.getSubject(), Collections.emptyMap(), vault, null, null));
        provider.shutdown();
    }

    @Test
    void subjectAttributeConditionIsAnsweredAtOnceWithoutUserAttributes() throws Exception {
        // were the sessions to wait for user attributes, which nothing loads, they would time out after a second
        authorizerConfig.put("SessionExpirationSec", 1);
        // Nothing loads user attributes, so the equality fails, NOT turns it true, and alice is
        // permitted.
        Resource safe = openIf("Safe", new Expression("NOT", new Expression("subject_attribute_equals",
            new OpssString("//user/asi/alice/"), new OpssString("level"), new OpssString("gold"))));
        AuthorizationProviderImpl provider = authorizationProvider();
        assertEquals(Result.PERMIT, provider.isAccessAllowed(alice.getSubject(), null, safe, null, null));
        provider.shutdown();
    }

    /** A custom retriever of the attribute "requested", the request's resource, and a function: whether the request holds the role teller. */
    public static class RequestInspector {
        /**
         * The attribute names this retriever answers for.
         */
        public String[] getHandledAttributeNames() {
            return new String[] { "requested" };
        }

        /**
         * Returns the resource's string form whatever name is asked; the Vault condition compares
         * against exactly that string.
         */
        public Object getAttributeValue(String name, RequestHandle request, Subject subject, Map<?, ?> roles,
                                        Resource resource, ContextHandler handler) {
            return resource.toString();
        }

        /**
         * Used as the function is_teller named in the condition; roles must not be null, which is
         * why the bob case passes an empty map.
         */
        public boolean is_teller(RequestHandle request, Object[] args, Subject subject, Map<?, ?> roles,
                                 Resource resource, ContextHandler handler) {
            return roles.containsKey("teller");
        }
    }
}
