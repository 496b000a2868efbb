/*
 * Tests how realm configurations load from an XML key file into provider settings. Each test
 * writes provider jars into a temporary directory, points a provider loader at it, writes
 * realms.xml and asks ConfigurationManager for the configurations of the realms named by the
 * wles.realm properties. Results are checked two ways. ConfigurationToRealmAdapter turns a
 * configuration into a RealmMBean whose provider MBeans are proxies. The internal css
 * ConfigurationManager, used with ProviderMetaDataLoader, yields ProviderAttrInfo entries. In the
 * XML, a provider object names its MBean type with the provider-type property and sets attributes
 * through config__ properties, whose lowercase underscore names map to MBean attribute names, as
 * config__max_entries becomes MaxEntries.
 */
package com.bea.security.management;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.internal.DirectoryPathProviderLoader;
import com.bea.security.internal.css.ProviderAttrInfo;
import com.bea.security.internal.css.ProviderMetaDataLoader;
import com.bea.security.management.internal.SCMConfiguration;
import com.bea.security.property.DefaultPropertySet;
import com.bea.security.property.PropertyMetaData;
import com.bea.security.property.PropertySet;
import com.bea.security.property.Schema;

import examples.ProviderRealmExample;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.AuthorizerMBean;

class ConfigurationTest {

    /**
     * Property by which each provider object in realms.xml names its provider MBean type.
     */
    static final String TYPE = SCMConfiguration.PROVIDER_TYPE_PROPERTY;
    /**
     * Package prefix of the ASI authorizer and its attribute retriever types. It is used both to
     * build their MBean definitions and to name their types in realms.xml.
     */
    static final String ASI = "com.bea.security.providers.authorization.asi.";

    /**
     * JUnit gives each test a fresh directory, so jars and realms.xml written by one test never
     * reach another.
     */
    @TempDir
    Path dir;

    DirectoryPathProviderLoader loader;
    Properties properties = new Properties();

    @BeforeEach
    void makeProviders() throws Exception {
        // The loader is created after the example jars are written. Tests that add a jar later
        // build a new loader the same way.
        ProviderRealmExample.makeProviderJars(dir.toFile());
        loader = new DirectoryPathProviderLoader(dir.toString());
        // The key file property points at realms.xml in the temporary directory, which configure
        // rewrites before each load.
        properties.setProperty("wles.scm.configurationKeyFile", dir.resolve("realms.xml").toString());
    }

    /**
     * Writes the XML as realms.xml in UTF-8, replacing earlier content, then loads with the
     * current properties and loader. The realm properties must therefore be set before the call.
     */
    private Configuration[] configure(String configuration) throws Exception {
        Files.write(dir.resolve("realms.xml"), configuration.getBytes(StandardCharsets.UTF_8));
        return ConfigurationManager.getInstance().getConfiguration(properties, loader);
    }

    /**
     * The getter belongs to the provider's own MBean interface, not to AuthorizerMBean, so it is
     * looked up by name on the proxy's class and invoked.
     */
    private static Object value(Object proxy, String getter) throws Exception {
        Method method = proxy.getClass().getMethod(getter);
        return method.invoke(proxy);
    }

    @Test
    void realmGetsItsProvidersSortedByPriority() throws Exception {
        // Only the plain realm property is set, so exactly one configuration comes back.
        properties.setProperty("wles.realm", "myrealm");
        Configuration[] configurations = configure(ProviderRealmExample.REALMS);
        assertEquals(1, configurations.length);

        RealmMBean realm = new ConfigurationToRealmAdapter(configurations[0]).getConfigurationAsRealm();
        assertEquals("myrealm", realm.wls_getDisplayName());
        AuthorizerMBean[] authorizers = realm.getAuthorizers();
        // As the test name states, the two authorizers come back ordered by their configured
        // priority.
        assertEquals(2, authorizers.length);
        assertEquals("FirstAuthorizer", authorizers[0].wls_getDisplayName());
        assertEquals("SecondAuthorizer", authorizers[1].wls_getDisplayName());
        // The value arrives from the XML as text and is read back as the Integer 5, converted to
        // the getter's type.
        assertEquals(5, value(authorizers[0], "getMaxEntries"), "configured value, converted to the attribute type");
        assertEquals("hello", value(authorizers[0], "getGreeting"), "default of the provider's MBean type");
        assertEquals("good day", value(authorizers[1], "getGreeting"), "quotes stripped");
        assertEquals("examples.providers.SimpleAuthorizerImpl", authorizers[1].getProviderClassName());
        // Each provider proxy returns the very realm object it was built into.
        assertSame(realm, authorizers[0].getRealm());
        assertEquals("Roles", realm.getRoleMappers()[0].wls_getDisplayName());
        // A realm without auditors yields an empty array, not null.
        assertEquals(0, realm.getAuditors().length);
    }

    @Test
    void listValuesAreUnquotedArraysOfTheAttributeType() throws Exception {
        // Source of a provider MBean interface with two String array getters, handed to
        // writeProviderJar with its definition file.
        Map<String, String> sources = new LinkedHashMap<String, String>();
        sources.put("lists.ListAuthorizerMBean", "package lists; public interface ListAuthorizerMBean extends "
            + "weblogic.management.security.authorization.AuthorizerMBean { String[] getHosts(); String[] getNames(); }");
        // The definition declares both attributes as java.lang.String[], and that type decides
        // what the XML elements are converted to.
        ProviderRealmExample.writeProviderJar(new File(dir.toFile(), "lists.jar"), Collections.singletonMap("ListAuthorizer.xml",
            ProviderRealmExample.mdf("lists", "ListAuthorizer", "weblogic.management.security.authorization.Authorizer", false,
                ProviderRealmExample.attribute("ProviderClassName", null, "lists.ListAuthorizerImpl")
                + ProviderRealmExample.attribute("Hosts", "java.lang.String[]", null)
                + ProviderRealmExample.attribute("Names", "java.lang.String[]", null))), sources);
        // Rebuilt so the loader sees lists.jar, which was written after setUp created the first
        // loader.
        loader = new DirectoryPathProviderLoader(dir.toString());
        properties.setProperty("wles.realm", "listrealm");

        // One list has a single unquoted element and the other has two quoted ones, covering the
        // one-element case and quote stripping.
        Configuration[] configurations = configure("<configuration><object name=\"//cache/listrealm\">"
            + "<object name=\"lists\"><property name=\"" + TYPE + "\" value=\"lists.ListAuthorizer\"/>"
            + "<property name=\"config__hosts\"><element>a.example</element></property>"
            + "<property name=\"config__names\"><element>\"one\"</element><element>\"two\"</element></property>"
            + "</object></object></configuration>");

        AuthorizerMBean authorizer = new ConfigurationToRealmAdapter(configurations[0]).getConfigurationAsRealm().getAuthorizers()[0];
        assertArrayEquals(new String[] {"a.example"}, (String[]) value(authorizer, "getHosts"), "a list of one element");
        assertArrayEquals(new String[] {"one", "two"}, (String[]) value(authorizer, "getNames"), "quotes stripped");

        // Same setup as metadataLoaderConfigurationFillsProviderBeans: the log level and the
        // loader properties are reset before the metadata loader is fetched for this directory.
        Logger.getRootLogger().setLevel(Level.INFO);
        ProviderMetaDataLoader.setProperties(new Properties());
        // The css ConfigurationManager reads the same realms.xml through ProviderMetaDataLoader.
        // The first authorizer's ProviderAttrInfo holds its attributes keyed by MBean attribute
        // name, here Hosts and Names.
        Map metadataAttributes = ((ProviderAttrInfo) com.bea.security.internal.css.ConfigurationManager.getInstance()
            .getConfiguration(properties, ProviderMetaDataLoader.getInstance(dir.toString()))[0]
            .getProviderAttrConfiguration(AuthorizerMBean.class).get(0)).getMBeanAttributes();
        assertArrayEquals(new String[] {"a.example"}, (String[]) metadataAttributes.get("Hosts"), "the metadata loader's too");
        assertArrayEquals(new String[] {"one", "two"}, (String[]) metadataAttributes.get("Names"));
    }

    @Test
    void oneConfigurationPerRealmName() throws Exception {
        properties.setProperty("wles.realm", "myrealm");
        // A realm property with the numeric suffix .2 is honoured, while the one ending in .x is
        // not, so two configurations result.
        properties.setProperty("wles.realm.2", "otherrealm");
        properties.setProperty("wles.realm.x", "ignored");
        Configuration[] configurations = configure(ProviderRealmExample.REALMS);

        assertEquals(2, configurations.length);
        // Configurations are keyed by name because the test does not rely on their order in the
        // array.
        Map<String, Configuration> byName = new LinkedHashMap<String, Configuration>();
        for (Configuration configuration : configurations) {
            byName.put(configuration.getName(), configuration);
        }
        // Asking for ProviderMBean selects every provider of a realm. That is one for otherrealm
        // and three for myrealm, matching its two authorizers and one role mapper.
        List other = byName.get("otherrealm").getProviderConfiguration(ProviderMBean.class);
        assertEquals(1, other.size());
        // Each provider entry is a PropertySet whose _instanceName holds the object name from
        // realms.xml.
        assertEquals("OnlyAuthorizer", ((PropertySet) other.get(0)).get("_instanceName"));
        assertEquals(3, byName.get("myrealm").getProviderConfiguration(ProviderMBean.class).size());
    }

    @Test
    void missingOrUnknownRealmIsAConfigurationError() throws Exception {
        // No realm property is set yet, so loading fails with a ConfigurationException.
        assertThrows(ConfigurationException.class, () -> configure(ProviderRealmExample.REALMS));

        properties.setProperty("wles.realm", "norealm");
        ConfigurationException e = assertThrows(ConfigurationException.class, () -> configure(ProviderRealmExample.REALMS));
        // The message quotes the unknown realm name in single quotes.
        assertTrue(e.getMessage().contains("'norealm'"), e.getMessage());
    }

    @Test
    void metadataLoaderConfigurationFillsProviderBeans() throws Exception {
        Logger.getRootLogger().setLevel(Level.INFO); // at debug level the loader writes providers.txt
        ProviderMetaDataLoader.setProperties(new Properties());
        ProviderMetaDataLoader metadata = ProviderMetaDataLoader.getInstance(dir.toString());
        properties.setProperty("wles.realm", "cssrealm");
        // Written directly instead of through configure because this test loads with the css
        // manager and the metadata loader. B comes before A in the file, with config__order 2
        // against A's 1.
        Files.write(dir.resolve("realms.xml"), ("<configuration><object name=\"//cache/cssrealm\">"
            + "<object name=\"B\"><property name=\"" + TYPE + "\" value=\"examples.providers.SimpleAuthorizer\"/>"
            + "<property name=\"config__order\" value=\"2\"/><property name=\"config__max_entries\" value=\"7\"/></object>"
            + "<object name=\"A\"><property name=\"" + TYPE + "\" value=\"examples.providers.SimpleAuthorizer\"/>"
            + "<property name=\"config__order\" value=\"1\"/></object>"
            + "</object></configuration>").getBytes(StandardCharsets.UTF_8));

        com.bea.security.internal.css.Configuration[] configurations =
            com.bea.security.internal.css.ConfigurationManager.getInstance().getConfiguration(properties, metadata);
        List authorizers = configurations[0].getProviderAttrConfiguration(AuthorizerMBean.class);
        ProviderAttrInfo first = (ProviderAttrInfo) authorizers.get(0);
        ProviderAttrInfo second = (ProviderAttrInfo) authorizers.get(1);
        // The config__order values put A first even though B is first in the file.
        assertEquals("A", first.getInstanceName());
        assertEquals("B", second.getInstanceName());

        // A property set with an empty schema over the provider's MBean class. Its writable proxy
        // receives the attributes, which land in the set under their attribute names.
        PropertySet bean = new DefaultPropertySet(new Schema("bean", "bean", new PropertyMetaData[0]),
            second.getProviderInfo().getProviderMBeanClass());
        second.populateMBeanAttributes((ProviderMBean) bean.createProxy(false));
        // config__max_entries maps to MaxEntries, and the text 7 arrives as an Integer.
        assertEquals(Integer.valueOf(7), bean.get("MaxEntries"), "set through the bean's setter, as an int");
    }

    @Test
    void attributeRetrieversArePutOnTheAsiAuthorizer() throws Exception {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        Map<String, String> sources = new LinkedHashMap<String, String>();
        // Each row holds a package prefix, a type name, a base MBean type and extra attribute
        // definitions. The rows cover the ASI authorizer, an LDAP retriever with a default Port of
        // 389 and a Server array, and an Attribute type that names its retriever and has a default
        // TTL of 60.
        String[][] types = {
            {ASI, "ASIAuthorizationProvider", "weblogic.management.security.authorization.Authorizer", ""},
            {ASI + "ootbretriever.", "LDAPAttributeRetriever", "weblogic.management.security.Provider",
                ProviderRealmExample.attribute("Port", "int", "389")
                + ProviderRealmExample.attribute("Server", "[Ljava.lang.String;", null)},
            {ASI + "ootbretriever.attribute.", "Attribute", "weblogic.management.security.Provider",
                ProviderRealmExample.attribute("AttributeRetriever", null, null) + ProviderRealmExample.attribute("TTL", "int", "60")}};
        for (String[] type : types) {
            // The prefix without its trailing dot is the Java package name, for example the ASI
            // prefix minus its final dot.
            String pkg = type[0].substring(0, type[0].length() - 1);
            // Each type gets a definition file with a ProviderClassName default of prefix plus
            // name plus Impl, and an empty MBean interface extending its base.
            entries.put(type[1] + ".xml", ProviderRealmExample.mdf(pkg, type[1], type[2], false,
                ProviderRealmExample.attribute("ProviderClassName", null, type[0] + type[1] + "Impl") + type[3]));
            sources.put(type[0] + type[1] + "MBean", "package " + pkg + "; public interface " + type[1]
                + "MBean extends " + type[2] + "MBean {}");
        }
        ProviderRealmExample.writeProviderJar(new File(dir.toFile(), "asi.jar"), entries, sources);
        loader = new DirectoryPathProviderLoader(dir.toString());
        properties.setProperty("wles.realm", "asirealm");

        // The retriever and the attribute are separate provider objects, and the attribute refers
        // to the retriever by its object name, ldap.
        Configuration[] configurations = configure("<configuration><object name=\"//cache/asirealm\">"
            + "<object name=\"atz\"><property name=\"" + TYPE + "\" value=\"" + ASI + "ASIAuthorizationProvider\"/></object>"
            + "<object name=\"ldap\"><property name=\"" + TYPE + "\" value=\"" + ASI + "ootbretriever.LDAPAttributeRetriever\"/>"
            + "<property name=\"config__server\"><element>a.example</element><element>b.example</element></property></object>"
            + "<object name=\"mail\"><property name=\"" + TYPE + "\" value=\"" + ASI + "ootbretriever.attribute.Attribute\"/>"
            + "<property name=\"config__attribute_retriever\" value=\"ldap\"/></object>"
            + "</object></configuration>");

        PropertySet authorizer = (PropertySet) configurations[0].getProviderConfiguration(AuthorizerMBean.class).get(0);
        // The authorizer receives all retrievers as one XML string. Defaults are filled in (port
        // 389, ttl 60) and the server list is joined with commas.
        String xml = (String) authorizer.get("Wls9AttributeRetrievers");
        assertTrue(xml.contains("type=\"LDAP\"") && xml.contains("name=\"ldap\"") && xml.contains("port=\"389\"")
            && xml.contains("server=\"a.example,b.example\""), xml);
        assertTrue(xml.contains("<Attribute retriever=\"ldap\" name=\"mail\" ttl=\"60\"/>"), xml);

        Logger.getRootLogger().setLevel(Level.INFO);
        ProviderMetaDataLoader.setProperties(new Properties());
        com.bea.security.internal.css.Configuration metadataConfiguration = com.bea.security.internal.css.ConfigurationManager
            .getInstance().getConfiguration(properties, ProviderMetaDataLoader.getInstance(dir.toString()))[0];
        ProviderAttrInfo asi = (ProviderAttrInfo) metadataConfiguration.getProviderAttrConfiguration(AuthorizerMBean.class).get(0);
        xml = (String) asi.getMBeanAttributes().get("Wls9AttributeRetrievers");
        // Through the metadata loader the server list is joined the same way. The Attribute
        // element, however, lists name before retriever and has no ttl, so the type's TTL default
        // is not applied on this path.
        assertTrue(xml.contains("server=\"a.example,b.example\"") && xml.contains("<Attribute name=\"mail\" retriever=\"ldap\"/>"), xml);
    }
}
