/*
 * Tests property sets: maps whose keys and value types come from a Schema of PropertyMetaData. The
 * factory fills a set from Properties, converting text to each property's type and dropping names
 * outside the schema. A set can pose as an interface through a proxy whose getters and setters
 * read and write its entries. RealmPropertySet is checked as a set whose proxy answers display
 * name and adjudicator calls from its entries. The Map contract for put's return value and for
 * hashCode is checked on DefaultPropertySet.
 */
package com.bea.security.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bea.security.management.internal.RealmPropertySet;

import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;

class PropertySetTest {

    /**
     * Method names differ in case from the schema keys (getHost for host, getPort and setPort for
     * Port, isSecure for secure), so the proxy tests show how names map to keys.
     */
    public interface Server {
        String getHost();

        Integer getPort();

        Boolean isSecure();

        void setPort(Integer port);
    }

    /**
     * host is required and has no default. Port defaults to 80 and secure to false.
     */
    static final Schema SCHEMA = new Schema("server", "a server", new PropertyMetaData[] {
        new PropertyMetaData("host", "host name", String.class, true),
        new PropertyMetaData("Port", "port", Integer.class, Integer.valueOf(80)),
        new PropertyMetaData("secure", "TLS", Boolean.class, Boolean.FALSE)});

    @Test
    void factoryFillsAndValidatesASetThatPosesAsAnInterface() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("host", "example.org");
        properties.setProperty("Port", "8080");
        // "maybe" does not convert to Boolean, so secure keeps its default of false.
        properties.setProperty("secure", "maybe");
        properties.setProperty("unknown", "x");
        PropertySet set = PropertySetFactory.getInstance().create(SCHEMA, properties);

        assertEquals(Integer.valueOf(8080), set.get("Port"), "converted to the schema's type");
        assertEquals(Boolean.FALSE, set.get("secure"), "default kept where a value does not convert");
        assertFalse(set.containsKey("unknown"), "names outside the schema are left out");
        // Passes because the required host is present.
        set.validate();

        Server server = (Server) set.createProxy(Server.class, true);
        assertEquals("example.org", server.getHost());
        assertEquals(Integer.valueOf(8080), server.getPort(), "getPort reads Port");
        assertEquals(Boolean.FALSE, server.isSecure());
        // A proxy created with true is read-only, so its setters throw.
        assertThrows(UnsupportedOperationException.class, () -> server.setPort(1), "read-only proxy");

        Server writable = (Server) set.createProxy(Server.class, false);
        writable.setPort(Integer.valueOf(443));
        assertEquals(Integer.valueOf(443), set.get("Port"), "setPort writes the schema's key");

        // Removing the required host makes validate throw.
        set.remove("host");
        assertThrows(ValidationException.class, set::validate, "the required host is missing");
    }

    @Test
    void realmSetAnswersWithItsOwnMethodsThenItsValues() throws Exception {
        RealmPropertySet set = new RealmPropertySet();
        RealmMBean realm = (RealmMBean) set.createProxy(false);

        // A new set answers myrealm for the display name until REALM_NAME is put.
        assertEquals("myrealm", realm.wls_getDisplayName(), "default realm name");
        set.put(RealmPropertySet.REALM_NAME, "other");
        assertEquals("other", realm.wls_getDisplayName());
        assertNull(realm.getAdjudicator());
        AdjudicatorMBean adjudicator = (AdjudicatorMBean) new DefaultPropertySet(SCHEMA, AdjudicatorMBean.class).createProxy(true);
        realm.setAdjudicator(adjudicator);
        assertEquals(adjudicator, set.get(RealmPropertySet.ADJUDICATOR), "setAdjudicator writes adjudicator");
        // put type-checks values: an Integer for the String-valued realm name throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> set.put(RealmPropertySet.REALM_NAME, Integer.valueOf(42)),
            "a value of the wrong type is refused");
    }

    @Test
    void setKeepsTheMapContract() {
        DefaultPropertySet set = new DefaultPropertySet(SCHEMA);
        // With no explicit value yet, put returns the default 80 as the previous value.
        assertEquals(Integer.valueOf(80), set.put("Port", Integer.valueOf(8080)), "the default was the value");
        assertEquals(Integer.valueOf(8080), set.put("Port", Integer.valueOf(443)), "the previous explicit value");
        // hashCode matches that of a HashMap copy of the set, as Map requires of equal maps.
        assertEquals(new HashMap(set).hashCode(), set.hashCode(), "equal maps hash alike");
    }

    @Test
    void arrayWithAnElementThatDoesNotConvertIsRefused() throws Exception {
        PropertyMetaData ports = new PropertyMetaData("ports", "ports", Integer[].class);
        // Each element of an array property is converted. A single element that does not convert,
        // here "x", rejects the whole array.
        assertEquals(Integer.valueOf(8), ((Integer[]) ports.validate(new Object[] {"8"}))[0]);
        assertThrows(ValidationException.class, () -> ports.validate(new Object[] {"8", "x"}));
    }
}
