/*
 * Tests discovery of security providers in a directory of jars built by ProviderRealmExample. The
 * first three tests use DirectoryPathProviderLoader, reached through the service manager wrapper
 * with the wles.providers.dir system property or constructed directly, and check provider names by
 * type, classes loaded from the jars, merged MBean metadata and rescanning with detectProviders.
 * The last test checks that ProviderMetaDataLoader lists providers by location and type.
 */
package com.bea.security.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bea.security.internal.css.ProviderLoader;
import com.bea.security.internal.css.ProviderMetaDataLoader;
import com.bea.security.ssal.wls9.WLSSecurityServiceManagerWrapper;

import examples.ProviderRealmExample;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.security.acl.internal.AuthenticatedSubject;

class ProviderDiscoveryTest {

    /**
     * Full type names used to ask for the providers of one kind.
     */
    static final String AUTHORIZER = "weblogic.management.security.authorization.Authorizer";
    static final String ROLE_MAPPER = "weblogic.management.security.authorization.RoleMapper";

    @TempDir
    Path dir;

    @Test
    void discoversTheProvidersOfAFolderOfJars() throws Exception {
        ProviderRealmExample.makeProviderJars(dir.toFile());
        // A jar holding only unrelated XML must not add a provider.
        ProviderRealmExample.writeProviderJar(new File(dir.toFile(), "library.jar"),
            Collections.singletonMap("META-INF/maven/pom.xml", "<project/>"), Collections.emptyMap());
        // The property points the wrapper's loader at the directory; it is cleared in finally so
        // it cannot leak into other tests.
        System.setProperty("wles.providers.dir", dir.toString());
        DirectoryPathProviderLoader loader;
        try {
            loader = (DirectoryPathProviderLoader)
                new WLSSecurityServiceManagerWrapper(new AuthenticatedSubject()).getProviderLoader();
        } finally {
            System.clearProperty("wles.providers.dir");
        }

        assertArrayEquals(new String[] {"examples.providers.SimpleAuthorizer"}, loader.getProviderNames(AUTHORIZER));
        assertArrayEquals(new String[] {"examples.providers.SimpleRoleMapper"}, loader.getProviderNames(ROLE_MAPPER));
        assertEquals(2, loader.getProviderNames().length, "neither the abstract base types nor other XML are listed");

        Class providerClass = loader.getProviderClass("examples.providers.SimpleAuthorizer");
        assertEquals("examples.providers.SimpleAuthorizerImpl", providerClass.getName());
        // The class is defined by the loader's own class loader, so the application class loader
        // cannot find it by name.
        assertSame(loader.getProviderClassLoader(), providerClass.getClassLoader(), "the class comes from the jar");
        assertSame(providerClass, loader.loadClass("examples.providers.SimpleAuthorizerImpl"));
        assertThrows(ClassNotFoundException.class, () -> Class.forName("examples.providers.SimpleAuthorizerImpl"));

        ModelMBeanInfo info = loader.getProviderMBeanInfo("examples.providers.SimpleAuthorizer");
        assertNotNull(info.getAttribute("Realm"), "the base type's attribute is merged in");
        // Attributes of the base type are merged in, and the provider's own ProviderClassName
        // default overrides the base's.
        assertEquals("examples.providers.SimpleAuthorizerImpl",
            info.getAttribute("ProviderClassName").getDescriptor().getFieldValue("default"),
            "the provider's own default replaces the base type's");
        Vector attributes = loader.getProviderAttrInfo("examples.providers.SimpleAuthorizer");
        // Four attributes, the last of type int.
        assertEquals(4, attributes.size());
        assertEquals("int", ((ModelMBeanAttributeInfo) attributes.get(3)).getType());
        assertEquals(ROLE_MAPPER, loader.getProviderType("examples.providers.SimpleRoleMapper"),
            "the .mbi provider is typed by the types it extends");
        // An unknown provider name fails with ClassNotFoundException rather than returning null.
        assertThrows(ClassNotFoundException.class, () -> loader.getProviderMBeanInfo("examples.providers.Unknown"));
    }

    @Test
    void providerWithoutItsBaseTypesIsNotListed() throws Exception {
        ProviderRealmExample.makeProviderJars(dir.toFile());
        // Without base.jar the provider's base types cannot be resolved, so it is not listed.
        new File(dir.toFile(), "base.jar").delete();
        DirectoryPathProviderLoader loader = new DirectoryPathProviderLoader(dir.toString());

        assertEquals(0, loader.getProviderNames().length);
    }

    @Test
    void providerIsListedOnceItsBaseTypesArrive() throws Exception {
        ProviderRealmExample.makeProviderJars(dir.toFile());
        File base = new File(dir.toFile(), "base.jar");
        File away = dir.resolve("base.away").toFile();
        // base.jar is hidden while the loader is built and then restored; detectProviders rescans
        // and now finds the authorizer.
        base.renameTo(away);
        DirectoryPathProviderLoader loader = new DirectoryPathProviderLoader(dir.toString());
        away.renameTo(base);
        loader.detectProviders();

        assertArrayEquals(new String[] {"examples.providers.SimpleAuthorizer"}, loader.getProviderNames(AUTHORIZER));
    }

    @Test
    void metadataLoaderListsProvidersByTypeAndLocation() throws Exception {
        ProviderRealmExample.makeProviderJars(dir.toFile());
        Logger.getRootLogger().setLevel(Level.INFO); // at debug level the loader writes providers.txt
        // Properties are set before getInstance, which takes the provider directory.
        ProviderMetaDataLoader.setProperties(new Properties());
        ProviderMetaDataLoader loader = ProviderMetaDataLoader.getInstance(dir.toString());

        String[] authorizers = {"examples.providers.SimpleAuthorizer"};
        assertArrayEquals(authorizers, loader.getProviderNamesByLocation("custom"));
        // The type can also be given as ProviderLoader.TYPENAMES[ProviderLoader.AUTHORIZER], and
        // several locations can be searched in one call.
        assertArrayEquals(authorizers, loader.getProviderNamesByLocation("custom", ProviderLoader.TYPENAMES[ProviderLoader.AUTHORIZER]));
        assertArrayEquals(authorizers, loader.getProviderNamesByLocation(new String[] {"/", "custom"}, AUTHORIZER));
        assertEquals(0, loader.getProviderNamesByLocation("/", AUTHORIZER).length, "the base types are abstract");
        assertEquals(0, loader.getProviderNamesByLocation("custom", ROLE_MAPPER).length);
        // The authorizer's jar places it at location custom.
        assertEquals("custom", loader.getProviderInfo("examples.providers.SimpleAuthorizer").getProviderLocation());
        // The MBean implementation class is SimpleAuthorizerMBean.
        assertEquals("examples.providers.SimpleAuthorizerMBean",
            loader.getProviderMBeanImplClass("examples.providers.SimpleAuthorizer").getName(), "the class comes from the jar");
    }
}
