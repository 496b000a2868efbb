/*
 * Runs the LDAP attribute retriever against an in-memory directory that holds one person entry,
 * checking pooled connections, anonymous binds and failures. The directory starts once for the
 * class on a free loopback port, and url records where it listens. props builds a configuration
 * whose URL list puts an unreachable address ahead of that url. Each test builds its own retriever
 * and reads the title attribute of alice to prove that a connection works.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrazo.BadParameterException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.naming.directory.DirContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LDAPAttributeRetrieverTest {

    private static InMemoryDirectoryServer server;
    private static String url;

    @BeforeAll
    static void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.addAdditionalBindCredentials("cn=admin", "secret");
        // Port 0 lets the system pick a free port, which is read back once listening has started.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), 0, null));
        // Without a schema the server accepts the entries below without checking their object
        // classes or attributes.
        config.setSchema(null);
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: uid=alice,dc=example,dc=com", "objectClass: top", "objectClass: person",
                "uid: alice", "cn: Alice", "sn: Smith", "title: manager");
        server.startListening();
        url = "ldap://127.0.0.1:" + server.getListenPort();
    }

    @AfterAll
    static void stopDirectory() {
        server.shutDown(true);
    }

    private static Map<String, Object> props(String credential) {
        Map<String, Object> props = new HashMap<String, Object>();
        // Two comma-separated URLs: index 0 points at port 1, where nothing is expected to listen,
        // and index 1 points at the test server.
        props.put("ldap.url", "ldap://127.0.0.1:1," + url);
        props.put("search.base", "dc=example,dc=com");
        props.put("security.principal", "cn=admin");
        props.put("security.credential", credential);
        return props;
    }

    @Test
    void pooledConnectionReadsTheDirectory() throws Exception {
        LDAPAttributeRetriever retriever = new LDAPAttributeRetriever(props("secret"));
        // getConnectionRef takes a position in that list, so 1 yields the working server.
        assertEquals(url, retriever.getConnectionRef(1));

        DirContext ctx = retriever.getConnection(retriever.getConnectionRef(1));
        // The configured search base is joined to the uid to form the entry's full name.
        assertEquals("manager", ctx.getAttributes("uid=alice," + retriever.getSearchBase())
                .get("title").get());
        retriever.returnConnection(ctx);
        // A returned context goes back into the pool, and the next request for the same URL hands
        // out that same object.
        assertSame(ctx, retriever.getConnection(url));
    }

    @Test
    void anonymousBindReadsTheDirectory() throws Exception {
        Map<String, Object> anonymous = props("secret");
        // Without a principal and a credential the retriever binds anonymously, and the in-memory
        // server allows that for reads.
        anonymous.remove("security.principal");
        anonymous.remove("security.credential");
        DirContext ctx = new LDAPAttributeRetriever(anonymous).getConnection(url);
        assertEquals("manager", ctx.getAttributes("uid=alice,dc=example,dc=com").get("title").get());
    }

    @Test
    void wrongPasswordAndMissingUrlAreRefused() {
        LDAPAttributeRetriever retriever;
        try {
            // A bad password is not noticed when the retriever is built; only getConnection fails,
            // with the bind error wrapped in an InvocationTargetException.
            retriever = new LDAPAttributeRetriever(props("wrong"));
        } catch (BadParameterException e) {
            throw new AssertionError(e);
        }
        assertThrows(InvocationTargetException.class, () -> retriever.getConnection(url));

        Map<String, Object> noUrl = props("secret");
        noUrl.remove("ldap.url");
        // A missing URL, by contrast, is rejected at construction.
        assertThrows(BadParameterException.class, () -> new LDAPAttributeRetriever(noUrl));
    }
}
