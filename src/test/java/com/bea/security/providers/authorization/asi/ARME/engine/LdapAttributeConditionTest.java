/*
 * Builds an authorization engine whose only policy grants view on one resource when the caller's
 * title equals manager. It then checks that the title is read from an in-memory directory rather
 * than from the request. engine() starts the directory, wires the retriever configuration into the
 * decision point and returns the credentials map. decide() sends one request carrying only a uid
 * attribute through that map. The directory must be listening before any decision is made, and
 * stopDirectory() shuts it after each test.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.security.providers.authorization.asi.ASIAuthorizerMBeanImpl;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.SubjectCredentialsMap;
import com.bea.security.providers.authorization.asi.ARME.evaluator.RetrieverConfiguration;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.service.ContextHandlerImpl;
import com.jalrazo.arme.ARMEFactory;
import com.jalrazo.arme.AccessAllowed;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.util.AttributeElementFactory;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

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
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssString;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import weblogic.security.principal.WLSUserImpl;

/**
 * A rule condition on the attribute "title", which the LDAP attribute retriever of the decision
 * point's configuration reads from a directory server on loopback: the entry of the user that the
 * request's attribute "uid" names, on the second of the configured servers.
 */
class LdapAttributeConditionTest {

    /**
     * Assigned inside engine(), so each test that calls engine() gets its own server, which the
     * after-each hook stops.
     */
    private InMemoryDirectoryServer server;

    @AfterEach
    void stopDirectory() {
        // Passing true also closes client connections still open from the retriever, so no
        // listener or socket outlives the test.
        server.shutDown(true);
    }

    private SubjectCredentialsMap engine() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.addAdditionalBindCredentials("cn=admin", "secret");
        // Port 0 lets the system choose a free port; the actual port is read back with
        // getListenPort() when the URL list is built.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        // With no schema the server adds the entries below without schema checks, so the person
        // entries need only the uid and title they carry.
        config.setSchema(null);
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        server.add("dn: uid=alice,dc=example,dc=com", "objectClass: person", "uid: alice", "title: manager");
        server.add("dn: uid=bob,dc=example,dc=com", "objectClass: person", "uid: bob", "title: clerk");
        server.startListening();

        Map<String, String> title = new HashMap<String, String>();
        title.put("name", "title");
        // The %uid% placeholder names the request attribute of that name; for uid alice the filter
        // selects the entry whose title is manager.
        title.put("query", "(uid=%uid%)");
        title.put("cached", "false");
        Map<String, Object> directory = new HashMap<String, Object>();
        directory.put("type", "ldap");
        // the first server refuses connections: the retriever fails over to the second
        directory.put("ldap.url", "ldap://127.0.0.1:1,ldap://127.0.0.1:" + server.getListenPort());
        directory.put("search.base", "dc=example,dc=com");
        // These bind values match the extra bind credentials registered on the server above, so
        // the retriever can authenticate to it.
        directory.put("security.principal", "cn=admin");
        directory.put("security.credential", "secret");
        // The key title is the same name declared as a string credential below and read by the
        // rule's condition, which is how the condition reaches this retriever.
        directory.put("attributes", Collections.singletonMap("title", title));
        Map<String, Object> pdpProperties = new HashMap<String, Object>();
        // The retriever configuration sits under the PDP property as a map from retriever name to
        // its settings; directory is the only entry.
        pdpProperties.put(RetrieverConfiguration.PDP_PROPERTY, Collections.singletonMap("directory", directory));

        ApplicationPolicyImpl application = new ApplicationPolicyImpl("shop");
        // The resource type allows the single action view, so the request's view privilege and the
        // permission's action line up.
        application.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("page", new LinkedHashSet<String>(Arrays.asList("view")), null, true, '/'));
        application.getRuntimeResourceManager().add(new ResourceEntry("orders", "page"));
        // Both attributes are declared as strings: uid arrives with the request, title exists only
        // as the directory's answer.
        application.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("uid", CredDeclaration.STRING));
        application.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("title", CredDeclaration.STRING));
        // The condition compares the fetched title with the literal manager, so a clerk title
        // leaves the rule inert.
        RuntimeRule managers = new RuntimeRule("managers", RuntimeRule.EffectType.GRANT,
            new RuleExpressionEntry<>(new Expression("STRING_EQUAL", new AttributeEntry<DataType>("title"), new OpssString("manager"))));
        // The policy names alice as principal, and decide() always sends a subject of alice, so
        // the principal matches on every call and only the title separates the outcomes.
        application.getRuntimePolicyManager().add(new RuntimePolicy("managers-view", Arrays.asList(new WLSUserImpl("alice")),
            Arrays.asList(new PermissionEntry(null, "orders", null, Collections.singleton("view"))), Arrays.asList(managers), null));
        PDPServiceImpl pdp = new PDPServiceImpl(pdpProperties);
        pdp.addApplicationPolicy(application);

        // The static initialize runs before the map is built, and the engine is initialized after
        // the map is bound to it; the test keeps this order.
        ARME arme = new ARME(pdp);
        ASIAuthorizerMBeanImpl mbean = new ASIAuthorizerMBeanImpl();
        SubjectCredentialsMap.initialize(mbean, new Properties());
        SubjectCredentialsMap credentials = new SubjectCredentialsMap(mbean, null, null, arme);
        arme.initialize(mbean, null, null, true, new HashMap<String, String>());
        return credentials;
    }

    /**
     * Varies only the uid attribute, while the subject stays alice; the resource path joins
     * application shop and resource orders.
     */
    private static AccessAllowed decide(SubjectCredentialsMap credentials, String uid) throws Exception {
        Subject alice = new Subject();
        alice.getPrincipals().add(new WLSUserImpl("alice"));
        AccessElement ae = ARMEFactory.createAccessElement();
        ae.setApplication("shop");
        ae.setResourceType("page");
        ae.setResource("orders");
        ae.setPrivilege("view");
        // Wraps an empty context handler and the subject; the access element set next carries
        // application, type, resource and privilege for the engine.
        ExtendedContext context = new ExtendedContext(new ContextHandlerImpl(), alice, null, null, null, null, null);
        context.setAccessElement(ae);
        return credentials.getCredentials(alice).accessAllowed("view", "//app/policy/shop/orders",
            Collections.singletonList(AttributeElementFactory.createAttributeElement("uid", uid)),
            new ArrayList<Object>(), false, context, null, false, false);
    }

    @Test
    void conditionReadsTheTitleFromTheDirectory() throws Exception {
        SubjectCredentialsMap credentials = engine();
        // uid alice finds title manager, so the rule grants. uid bob finds title clerk; no rule
        // grants and none denies, so the answer is UNKNOWN rather than a deny.
        assertEquals(AccessAllowed.GRANT, decide(credentials, "alice"));
        assertEquals(AccessAllowed.UNKNOWN, decide(credentials, "bob"));
    }
}
