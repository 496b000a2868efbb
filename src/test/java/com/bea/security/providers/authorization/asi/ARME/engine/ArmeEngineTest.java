/*
 * Drives the ARME engine end to end. setUp builds an ApplicationPolicyImpl, and start registers it
 * with a fresh PDPServiceImpl and wraps that in an ARME. start then initializes the static
 * SubjectCredentialsMap settings and starts the engine with a 30-second decision cache TTL. Each
 * request passes from the credentials map to the subject's credentials, then to accessAllowed or
 * queryRoles, with an ExtendedContext whose AccessElement names the application, the page type and
 * the resource. Answers come back as an AccessAllowed value plus out attributes on the EvalResult
 * list, read with outAttribute, or through an AccessResponseCollector placed in the context
 * handler. JUnit makes a new instance per test, so each test gets its own policy and engine.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.providers.authorization.asi.ARME.evaluator.MasterAttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.evaluator.RequestHandle;
import com.bea.security.providers.authorization.asi.ASIAuthorizerMBean;
import com.bea.security.providers.authorization.asi.ASIAuthorizerMBeanImpl;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.SubjectCredentialsMap;
import com.bea.security.providers.authorization.asi.Text;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponseCollector;
import com.jalrazo.arme.ARMEFactory;
import com.jalrazo.arme.AccessAllowed;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.arme.EvalResult;
import com.jalrazo.arme.MissingAttributeException;
import com.jalrazo.arme.PerformanceStats;
import com.jalrazo.util.AttributeElementFactory;

import java.io.FilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.AttributeAssignment;
import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.az.common.info.ObligationEntry;
import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.PermissionsWithEffect;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuleExpressionEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRolePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.principals.JpsAnonymousRole;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.principals.JpsAuthenticatedRole;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/**
 * The engine's jobs through the client API as the providers call it: the providers' credentials
 * map gives the credentials of a subject, which ask the engine, on an application policy that the
 * decision point service holds. The policy: pages orders, orders/archive and reports with the
 * actions view and edit; alice may view and edit orders if her level is gold (with an obligation),
 * may view orders/archive, everyone is denied reports; alice is a manager, every authenticated user
 * a visitor, the anonymous user a guest, users of the gold tier are shoppers; alice may read the
 * file /tmp/shop. Roles are mapped before each decision, so each request carries its tier.
 */
class ArmeEngineTest {

    /**
     * Application name, used in the AccessElement and as a segment of every policy resource path
     * "//app/policy/shop/...".
     */
    private static final String APP = "shop";
    private static final JpsApplicationRole MANAGER = new JpsApplicationRole(APP, "manager");
    private static final JpsApplicationRole SHOPPER = new JpsApplicationRole(APP, "shopper");
    private static final JpsApplicationRole VISITOR = new JpsApplicationRole(APP, "visitor");
    private static final JpsApplicationRole GUEST = new JpsApplicationRole(APP, "guest");

    private ApplicationPolicyImpl application;
    private SubjectCredentialsMap credentialsMap;
    private ARME arme;
    private PDPServiceImpl pdp;
    private final Subject alice = new Subject();
    /**
     * Context of the latest decide call, kept so a test can read the expiration time the engine
     * set on it.
     */
    private ExtendedContext lastContext;

    /**
     * Action names in the order given.
     */
    private static Set<String> actions(String... names) {
        return new LinkedHashSet<String>(Arrays.asList(names));
    }

    /**
     * Builds a rule condition that compares the named attribute with a string by STRING_EQUAL.
     */
    private static RuleExpressionEntry<OpssBoolean> is(String attribute, String value) {
        return new RuleExpressionEntry<>(new Expression("STRING_EQUAL", new AttributeEntry<DataType>(attribute), new OpssString(value)));
    }

    /**
     * Turns alternating names and values into the engine's attribute elements. An odd count fails
     * on the missing value.
     */
    private static Collection<?> attributes(String... namesAndValues) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < namesAndValues.length; i += 2)
            list.add(AttributeElementFactory.createAttributeElement(namesAndValues[i], namesAndValues[i + 1]));
        return list;
    }

    /**
     * Adds a policy for the user principal alice over one resource and a set of actions, guarded
     * by a single rule.
     */
    private void addPolicy(String name, String resource, Set<String> actions, RuntimeRule rule) {
        application.getRuntimePolicyManager().add(new RuntimePolicy(name, Arrays.asList(new WLSUserImpl("alice")),
            Arrays.asList(new PermissionEntry(null, resource, null, actions)), Arrays.asList(rule), null));
    }

    @BeforeEach
    void setUp() throws Exception {
        // The subject gets the alice user principal, which the policies and the manager role name.
        alice.getPrincipals().add(new WLSUserImpl("alice"));
        application = new ApplicationPolicyImpl(APP);
        // The page type allows view and edit. The '/' separator is what makes orders/archive a
        // child of orders in the child resource queries.
        application.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("page", actions("view", "edit"), null, true, '/'));
        for (String name : new String[] { "orders", "orders/archive", "reports" })
            application.getRuntimeResourceManager().add(new ResourceEntry(name, "page"));
        // Declares level and tier as string attributes and CURRENT_TIME as a time attribute for
        // conditions and requests.
        application.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("level", CredDeclaration.STRING));
        application.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("tier", CredDeclaration.STRING));
        application.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("CURRENT_TIME", CredDeclaration.TIME));

        RuntimeRule gold = new RuntimeRule("gold-only", RuntimeRule.EffectType.GRANT, is("level", "gold"));
        gold.getGrantObligations().add(new ObligationEntry("notify", Collections.<AttributeAssignment<? extends DataType>>singletonList(
            new AttributeAssignment<DataType>("to", new OpssString("audit")))));
        addPolicy("grant-gold", "orders", actions("view", "edit"), gold);
        // The archive rule has a null condition, so it grants view whatever the attributes.
        addPolicy("archive-view", "orders/archive", actions("view"), new RuntimeRule("archive", RuntimeRule.EffectType.GRANT, null));
        // With an empty principal list the deny policy applies to every subject. Null actions make
        // it cover both actions of reports, as the denied [view, edit] result shows.
        application.getRuntimePolicyManager().add(new RuntimePolicy("deny-reports", Collections.<WLSUserImpl>emptyList(),
            Arrays.asList(new PermissionEntry(null, "reports", null, null)),
            Arrays.asList(new RuntimeRule("deny-all", RuntimeRule.EffectType.DENY, null)), null));
        // A permission entry with a Java permission class grants a java.io.FilePermission, which
        // the permissions query returns.
        application.getRuntimePolicyManager().add(new RuntimePolicy("files", Arrays.asList(new WLSUserImpl("alice")),
            Arrays.asList(new PermissionEntry("java.io.FilePermission", "/tmp/shop", null, actions("read"))),
            Arrays.asList(new RuntimeRule("files-rule", RuntimeRule.EffectType.GRANT, null)), null));

        application.getRuntimeApplicationRoleManager().addRole(MANAGER, Arrays.asList(new WLSUserImpl("alice")));
        application.getRuntimeApplicationRoleManager().addRole(VISITOR, Arrays.asList(new JpsAuthenticatedRole()));
        application.getRuntimeApplicationRoleManager().addRole(GUEST, Arrays.asList(new JpsAnonymousRole()));
        // The role policy has no principals and grants the shopper role to any subject whose tier
        // equals gold. Role mapping therefore needs a tier value.
        application.getRuntimeApplicationRoleManager().addRolePolicy(new RuntimeRolePolicy("gold-shoppers",
            Collections.<WLSUserImpl>emptyList(), Collections.singleton(SHOPPER),
            new RuntimeRule("gold-shopper", RuntimeRule.EffectType.GRANT, is("tier", "gold"))));

        // Starts without custom retrievers; customRetrieverGivesAnAttributeAndItsStatistics
        // restarts with one.
        start(null);
    }

    /**
     * Starts an engine on the application policy as a host and the providers do.
     */
    private void start(MasterAttributeRetriever retrievers) throws Exception {
        pdp = new PDPServiceImpl(new HashMap<String, Object>());
        pdp.addApplicationPolicy(application);
        arme = new ARME(pdp);
        ASIAuthorizerMBean mbean = new ASIAuthorizerMBeanImpl();
        // The static settings are initialized from the same MBean before the credentials map
        // instance is built over the engine.
        SubjectCredentialsMap.initialize(mbean, new Properties());
        credentialsMap = new SubjectCredentialsMap(mbean, null, null, arme);
        Map<String, String> local = new HashMap<String, String>();
        // Decision time to live in milliseconds. The first test checks that the context expires at
        // least 30000 ms after the call.
        local.put("decisionCacheTTL", "30000");
        // retrievers may be null, as in setUp. Values then come from the request attributes and
        // the built-in retrievers such as SYS_OBJ and CURRENT_TIME.
        arme.initialize(mbean, retrievers, null, true, local);
    }

    /**
     * Every context asks for view on a page in the shop application, whatever the resource. Only
     * the resource name varies.
     */
    private ExtendedContext context(Subject subject, String resource, ContextHandler handler) throws Exception {
        AccessElement ae = ARMEFactory.createAccessElement();
        ae.setApplication(APP);
        ae.setResourceType("page");
        ae.setResource(resource);
        ae.setPrivilege("view");
        ExtendedContext context = new ExtendedContext(handler, subject, null, null, null, null, null);
        context.setAccessElement(ae);
        return context;
    }

    /**
     * Checks view on "//app/policy/shop/" plus the resource, for alice. EvalResults are added to
     * results, and the context is kept in lastContext.
     */
    private AccessAllowed decide(String resource, Collection<?> attributes, List<Object> results, ContextHandler handler)
        throws Exception {
        lastContext = context(alice, resource, handler);
        return credentialsMap.getCredentials(alice).accessAllowed("view", "//app/policy/" + APP + "/" + resource,
                                                                                   attributes, results, false, lastContext, null, false, false);
    }

    /**
     * Returns the first value of name found on any result, or null when none carries it.
     */
    private static Object outAttribute(List<Object> results, String name) throws Exception {
        for (Object result : results) {
            if (((EvalResult)result).containsOutAttribute(name))
                return ((EvalResult)result).getOutAttribute(name);
        }
        return null;
    }

    /**
     * Maps the subject's roles on orders with the given attributes, using a context with an empty
     * handler.
     */
    private Collection<?> roles(Subject subject, Collection<?> attributes) throws Exception {
        return credentialsMap.getCredentials(subject).queryRoles("//app/policy/" + APP + "/orders", attributes, null,
                                                                 context(subject, "orders", new ContextHandlerImpl()));
    }

    @Test
    void accessDecisionGrantsWithObligationsAndDenies() throws Exception {
        List<Object> results = new ArrayList<Object>();
        long before = System.currentTimeMillis();
        // A basic tier still grants, because the gold rule reads level and tier only affects
        // roles.
        assertEquals(AccessAllowed.GRANT, decide("orders", attributes("tier", "basic", "level", "gold"), results, new ContextHandlerImpl()));
        // The expiration is at least the call time plus the 30000 ms TTL set in start.
        assertTrue(lastContext.getExpirationTime() >= before + 30000, "the decision's TTL");
        // The gold rule's obligation appears as a map from obligation name to its attribute
        // assignments.
        assertEquals("{notify={to=audit}}", String.valueOf(outAttribute(results, "oracle.security.oes.authorization.obligations")));
        assertEquals(AccessAllowed.GRANT, decide("orders/archive", attributes("tier", "basic"), new ArrayList<Object>(), new ContextHandlerImpl()));
        // Reports is denied even with level gold, because the deny rule has no condition.
        assertEquals(AccessAllowed.DENY, decide("reports", attributes("tier", "basic", "level", "gold"), new ArrayList<Object>(), new ContextHandlerImpl()));
        // A silver level fails the gold condition and no other policy covers orders, so the answer
        // is UNKNOWN rather than DENY.
        assertEquals(AccessAllowed.UNKNOWN, decide("orders", attributes("tier", "basic", "level", "silver"), new ArrayList<Object>(), new ContextHandlerImpl()));
    }

    @Test
    void aChangedPolicyReachesTheCachedDecisions() throws Exception {
        // This grant is cached first. The request after the policy change shows that registering
        // the application again stops the cached grant from being returned.
        assertEquals(AccessAllowed.GRANT, decide("orders/archive", attributes("tier", "basic"), new ArrayList<Object>(), new ContextHandlerImpl()));
        ApplicationPolicyImpl changed = new ApplicationPolicyImpl(APP);
        changed.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("page", actions("view", "edit"), null, true, '/'));
        changed.getRuntimeResourceManager().add(new ResourceEntry("orders/archive", "page"));
        // Registering under the same application name replaces the old policy with one that has
        // only the type and the archive resource, so no policy grants the archive any more.
        pdp.addApplicationPolicy(changed);
        assertEquals(AccessAllowed.UNKNOWN, decide("orders/archive", attributes("tier", "basic"), new ArrayList<Object>(), new ContextHandlerImpl()));
    }

    @Test
    void aCheckWithoutResultsKeepsItsDecision() throws Exception {
        // past the cache, the obligation of the grant meets no result collection
        lastContext = context(alice, "orders", new ContextHandlerImpl());
        // A null result list with the last flag set still returns GRANT.
        assertEquals(AccessAllowed.GRANT, credentialsMap.getCredentials(alice).accessAllowed("view", "//app/policy/" + APP + "/orders",
            attributes("tier", "basic", "level", "gold"), null, false, lastContext, null, false, true));
    }

    @Test
    void aDecisionCachedWithoutACollectorAnswersARequestWithOne() throws Exception {
        // This grant is made, and cached, with no AccessResponseCollector in the context. The next
        // call adds one and still gets GRANT.
        assertEquals(AccessAllowed.GRANT, decide("orders/archive", attributes("tier", "basic"), new ArrayList<Object>(), new ContextHandlerImpl()));
        ContextHandlerImpl handler = new ContextHandlerImpl();
        handler.addElement(new ContextElement("com.bea.security.spi.AccessResponseCollector", new AccessResponseCollector()));
        assertEquals(AccessAllowed.GRANT, decide("orders/archive", attributes("tier", "basic"), new ArrayList<Object>(), handler));
    }

    @Test
    void missingAttributeIsReportedOrThrown() throws Exception {
        List<Object> results = new ArrayList<Object>();
        // Without level the gold condition cannot be evaluated, so the decision is UNKNOWN and the
        // missing name is listed in the results.
        assertEquals(AccessAllowed.UNKNOWN, decide("orders", attributes("tier", "basic"), results, new ContextHandlerImpl()));
        assertEquals("[level]", String.valueOf(outAttribute(results, Text.ASI_QUALIFIED_MISSING_ATTRIBUTE)));
        // the roles are mapped first, and a role policy reads the tier
        assertThrows(MissingAttributeException.class,
                     () -> decide("orders", attributes("level", "gold"), new ArrayList<Object>(), new ContextHandlerImpl()));
    }

    @Test
    void allowedActionsOnAResource() throws Exception {
        List<Object> results = new ArrayList<Object>();
        // An empty value under the actions query attribute asks which actions are allowed on
        // orders. The gold policy grants both view and edit.
        decide("orders", attributes(Text.ASI_QUALIFIED_QUERY_ACTIONS, "", "tier", "basic", "level", "gold"), results, new ContextHandlerImpl());
        assertEquals("[view, edit]", String.valueOf(outAttribute(results, "com.bea.security.Authorization.grantedActions")));
        results.clear();
        // For reports the same query lists both actions as denied.
        decide("reports", attributes(Text.ASI_QUALIFIED_QUERY_ACTIONS, "", "tier", "basic", "level", "gold"), results, new ContextHandlerImpl());
        assertEquals("[view, edit]", String.valueOf(outAttribute(results, "com.bea.security.Authorization.deniedActions")));
    }

    @Test
    void actionsOnChildResources() throws Exception {
        List<Object> results = new ArrayList<Object>();
        // The resource-actions query reports on the children of orders. orders/archive comes back
        // keyed by application, type and name, with view granted and edit denied.
        decide("orders", attributes(Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS, "", "tier", "basic"), results, new ContextHandlerImpl());
        assertEquals("{[shop, page, orders/archive]=[view]}",
                     String.valueOf(outAttribute(results, "com.bea.security.Authorization.grantedResourceActions")));
        assertEquals("{[shop, page, orders/archive]=[edit]}",
                     String.valueOf(outAttribute(results, "com.bea.security.Authorization.deniedResourceActions")));
    }

    @Test
    void actionsOnChildResourcesOfAnUntypedRequest() throws Exception {
        // a request without a resource type takes each child's own type
        List<Object> results = new ArrayList<Object>();
        lastContext = context(alice, "orders", new ContextHandlerImpl());
        lastContext.getAccessElement().setResourceType(null);
        credentialsMap.getCredentials(alice).accessAllowed("view", "//app/policy/" + APP + "/orders",
            attributes(Text.ASI_QUALIFIED_QUERY_RESOURCEACTIONS, "", "tier", "basic"), results, false, lastContext, null, false, false);
        Map<?, ?> granted = (Map<?, ?>) outAttribute(results, "com.bea.security.Authorization.grantedResourceActions");
        // The key still holds page, which comes from orders/archive's own registration because the
        // request's type was cleared.
        assertEquals("[view]", String.valueOf(granted.get(Arrays.asList(APP, "page", "orders/archive"))));
    }

    @Test
    void resourcesQueryListsTheChildResources() throws Exception {
        ContextHandlerImpl handler = new ContextHandlerImpl();
        // The handler flag is set alongside the resources query attribute. The result lists
        // orders/archive as application, type and name.
        handler.addElement(new ContextElement("com.bea.security.authorization.queryAllResources", "true"));
        List<Object> results = new ArrayList<Object>();
        decide("orders", attributes(Text.ASI_QUALIFIED_QUERY_RESOURCES, "", "tier", "basic"), results, handler);
        assertEquals("[shop, page, orders/archive]", String.valueOf(outAttribute(results, "com.bea.security.Authorization.allResources")));
    }

    @Test
    void javaPermissionsQuery() throws Exception {
        ContextHandlerImpl handler = new ContextHandlerImpl();
        AccessResponseCollector collector = new AccessResponseCollector();
        // The permissions query answers through the collector in the handler, not through the
        // results list.
        handler.addElement(new ContextElement("com.bea.security.spi.AccessResponseCollector", collector));
        assertEquals(AccessAllowed.GRANT,
                     decide("orders", attributes(Text.ASI_QUALIFIED_QUERY_PERMISSIONS, "", "tier", "basic", "level", "gold"), new ArrayList<Object>(), handler));
        // The permissions sit in the first response context under a fixed name. They hold the read
        // permission from the files policy but not write.
        PermissionsWithEffect permissions = (PermissionsWithEffect)collector.getAccessResponses().get(0).getResponseContexts()[0]
            .getValue("com.bea.security.authorization.attrQueryPermissionsResult");
        assertTrue(permissions.implies(new FilePermission("/tmp/shop", "read")));
        assertFalse(permissions.implies(new FilePermission("/tmp/shop", "write")));
    }

    @Test
    void roleMapping() throws Exception {
        // With tier gold, alice holds manager, visitor, shopper through the tier rule, and the
        // authenticated role itself.
        assertEquals(new HashSet<Object>(Arrays.asList(MANAGER, VISITOR, SHOPPER, new JpsAuthenticatedRole())),
                     new HashSet<Object>(roles(alice, attributes("tier", "gold"))));
        assertEquals(new HashSet<Object>(Arrays.asList(MANAGER, VISITOR, new JpsAuthenticatedRole())),
                     new HashSet<Object>(roles(alice, attributes("tier", "basic"))));
        // An empty subject is anonymous and gets the guest role plus the anonymous role.
        assertEquals(new HashSet<Object>(Arrays.asList(GUEST, new JpsAnonymousRole())),
                     new HashSet<Object>(roles(new Subject(), attributes("tier", "basic"))));
        // With no tier the role policy cannot be evaluated. queryRoles throws
        // IllegalArgumentException, where the access check throws MissingAttributeException.
        assertThrows(IllegalArgumentException.class, () -> roles(alice, attributes()));
    }

    @Test
    void policyIdComesFromTheUpdateManager() {
        // no policy was distributed through the update manager
        assertEquals(-10000, credentialsMap.getPolicyIdSource().getPolicyId());
    }

    @Test
    void performanceStatisticsCountTheFunctions() throws Exception {
        // Statistics are on for this engine from creation. The first decision records one
        // function, the STRING_EQUAL of the gold condition.
        PerformanceStats stats = new PerformanceStats(true, arme);
        decide("orders", attributes("tier", "basic", "level", "gold"), new ArrayList<Object>(), new ContextHandlerImpl());
        PerfData[] functions = stats.getPerfStatistics().m_funcData;
        assertEquals(1, functions.length);
        assertEquals("STRING_EQUAL", functions[0].getName());
        // Once switched off, a new decision leaves the function data empty.
        stats.enablePerfStatistics(false);
        decide("orders", attributes("tier", "basic", "level", "gold"), new ArrayList<Object>(), new ContextHandlerImpl());
        assertEquals(0, stats.getPerfStatistics().m_funcData.length);
    }

    @Test
    void legacyFunctionsAndBuiltInRetrieversInConditions() throws Exception {
        // Each condition guards a policy on its own resource, c0 to c5. SYS_OBJ matches "c2" for
        // the third condition because it holds the requested resource name. The last two fail
        // because alice is not in admins and reports is not under orders.
        Expression[] conditions = {
            new Expression("subject_in_group", new OpssString("//user/asi/alice/"), new OpssString("//sgrp/asi/allusers/")),
            new Expression("resource_is_child", new OpssString("//app/policy/shop/orders/archive"), new OpssString("//app/policy/shop/orders")),
            new Expression("STRING_EQUAL", new AttributeEntry<DataType>("SYS_OBJ"), new OpssString("c2")),
            new Expression("TIME_GREATER_THAN_OR_EQUAL", new AttributeEntry<DataType>("CURRENT_TIME"), OpssTime.valueOf("00:00:00")),
            new Expression("subject_in_group", new OpssString("//user/asi/alice/"), new OpssString("//sgrp/asi/admins/")),
            new Expression("resource_is_child", new OpssString("//app/policy/shop/reports"), new OpssString("//app/policy/shop/orders")) };
        // The resources and policies go into the application already registered in setUp, and the
        // decisions below see them.
        for (int i = 0; i < conditions.length; i++) {
            application.getRuntimeResourceManager().add(new ResourceEntry("c" + i, "page"));
            addPolicy("p" + i, "c" + i, actions("view"), new RuntimeRule("r" + i, RuntimeRule.EffectType.GRANT,
                                                                          new RuleExpressionEntry<>(conditions[i])));
        }
        for (int i = 0; i < conditions.length; i++)
            assertEquals(i < 4 ? AccessAllowed.GRANT : AccessAllowed.UNKNOWN,
                         decide("c" + i, attributes("tier", "basic"), new ArrayList<Object>(), new ContextHandlerImpl()), conditions[i].toString());
    }

    @Test
    void customRetrieverGivesAnAttributeAndItsStatistics() throws Exception {
        // Restarts the engine with a MasterAttributeRetriever that names TierRetriever by class,
        // so tier comes from it rather than from the request.
        start(new MasterAttributeRetriever(new String[] { TierRetriever.class.getName() }, null));
        PerformanceStats stats = new PerformanceStats(true, arme);
        // No tier is passed, yet this decision and the role mapping do not throw as they do in
        // missingAttributeIsReportedOrThrown, because the retriever supplies gold.
        assertEquals(AccessAllowed.GRANT, decide("orders", attributes("level", "gold"), new ArrayList<Object>(), new ContextHandlerImpl()));
        assertEquals(new HashSet<Object>(Arrays.asList(MANAGER, VISITOR, SHOPPER, new JpsAuthenticatedRole())),
                     new HashSet<Object>(roles(alice, attributes())));
        // The first attribute statistic belongs to tier, the attribute the retriever served.
        assertEquals("tier", stats.getPerfStatistics().m_attrData[0].getName());
    }

    /** A custom attribute retriever: every user is of the gold tier. */
    public static class TierRetriever {
        /**
         * The retriever is consulted only for the names listed here, which is just tier.
         */
        public String[] getHandledAttributeNames() {
            return new String[] { "tier" };
        }

        /**
         * Returns gold for every request, whatever the subject, roles, resource or handler.
         */
        public Object getAttributeValue(String name, RequestHandle request, Subject subject, Map<?, ?> roles,
                                        weblogic.security.spi.Resource resource, ContextHandler handler) {
            return "gold";
        }
    }
}
