/*
 * Runs the JDBC attribute retriever against an in-memory H2 database, taking its login from a
 * properties wallet file. walletProps writes that file into a temporary folder, points the wallet
 * system property at it, and returns a configuration naming the map and key under which the login
 * is stored. noWallet clears the property after every test. One test borrows, uses and returns a
 * pooled connection; the other names a key that the wallet lacks and expects the connection to
 * fail.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.JpsException;
import oracle.security.jps.internal.config.util.BootstrapConfigurationUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RDBMSAttributeRetrieverTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive until the JVM ends, so data
     * written through one connection is still there for the next.
     */
    private static final String URL = "jdbc:h2:mem:attributes;DB_CLOSE_DELAY=-1";

    @TempDir
    Path dir;

    @AfterEach
    void noWallet() {
        // The system property is global, so leaving it set would point later tests at a file the
        // temporary folder no longer holds.
        System.clearProperty(BootstrapConfigurationUtil.WALLET);
    }

    private Map<String, Object> walletProps() throws Exception {
        File wallet = dir.resolve("wallet.properties").toFile();
        try (FileWriter out = new FileWriter(wallet)) {
            // Both entries sit under db.login, the map and key that the properties below name.
            out.write("db.login.name=sa\ndb.login.password=secret\n");
        }
        System.setProperty(BootstrapConfigurationUtil.WALLET, wallet.getPath());
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("jdbc.url", URL);
        props.put("jdbc.driver", "org.h2.Driver");
        props.put("bootstrap.security.principal.map", "db");
        props.put("bootstrap.security.principal.key", "login");
        return props;
    }

    @Test
    void poolHandsOutWorkingConnectionsAndTakesThemBack() throws Exception {
        RDBMSAttributeRetriever retriever = new RDBMSAttributeRetriever(walletProps());
        // Index 0 is the only URL configured.
        assertEquals(URL, retriever.getConnectionRef(0));

        Connection conn = retriever.getConnection(retriever.getConnectionRef(0));
        try (Statement st = conn.createStatement()) {
            // IF NOT EXISTS keeps the statement from failing if the database already has the table
            // from an earlier run in the same JVM.
            st.execute("CREATE TABLE IF NOT EXISTS users(name VARCHAR(20), dept VARCHAR(20))");
            st.execute("INSERT INTO users VALUES('alice', 'sales')");
            ResultSet rs = st.executeQuery("SELECT dept FROM users WHERE name = 'alice'");
            assertTrue(rs.next());
            assertEquals("sales", rs.getString(1));
        }
        retriever.returnConnection(conn);

        Connection again = retriever.getConnection(URL);
        // The pool hands back the very connection just returned, and that connection is still
        // usable.
        assertSame(conn, again);
        assertTrue(again.isValid(1));
        retriever.returnConnection(again);
    }

    @Test
    void credentialMissingFromTheWalletFailsTheConnection() throws Exception {
        Map<String, Object> props = walletProps();
        // The key nobody has no entries in the wallet file.
        props.put("bootstrap.security.principal.key", "nobody");
        RDBMSAttributeRetriever retriever = new RDBMSAttributeRetriever(props);

        InvocationTargetException e = assertThrows(InvocationTargetException.class,
                () -> retriever.getConnection(URL));
        // The JpsException from the wallet lookup sits two causes deep, inside the
        // InvocationTargetException and one more wrapper.
        assertTrue(e.getCause().getCause() instanceof JpsException);
    }
}
