/*
 * Tests ASI's static setup. config builds a Config whose keys carry the ASI. prefix, ASI.init
 * applies it, and shutdown after each test stops what init started, so no daemon or setting leaks
 * into the next test. Further tests cover the auto-relocate and policy-cache daemons, domain
 * services and class-name validation.
 */
package com.jalrazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrazo.util.Config;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ASITest {

    /**
     * Arguments are name, value pairs, and each name gets the ASI. prefix.
     */
    private static Config config(String... properties) {
        Properties props = new Properties();
        for (int i = 0; i < properties.length; i += 2)
            props.setProperty("ASI." + properties[i], properties[i + 1]);
        Config config = new Config("test", "ASI", true);
        // Keywords must be registered before check reads the properties.
        ASI.addConfigKeywords(config);
        config.check(props);
        return config;
    }

    @AfterEach
    void stop() {
        ASI.shutdown();
    }

    @Test
    void settingsComeFromScopedPropertiesOrDefaults() throws Exception {
        ASI.init(config("AuthorizationCacheLimit", "5", "AllowQueryRolesCaching", "false", "MaxRetries", "7"));
        assertEquals(5, ASI.getAuthorizationCacheLimit());
        assertEquals(7, ASI.getMaxRetries());
        assertEquals(false, ASI.getAllowQueryRolesCaching());
        // Keys the test did not set fall back to their defaults, here none and 100.
        assertEquals("none", ASI.getUseAdaptiveAttributeTracker());
        assertEquals(100, ASI.getAuthorizationCacheDynamicAttributeLimit());
        // A MaxRetries value that is not a number makes init throw.
        assertThrows(BadParameterException.class, () -> ASI.init(config("MaxRetries", "many")));
    }

    @Test
    void daemonsRelocateAndInvalidateOnPolicyChange() throws Exception {
        // The latches below wait up to five seconds for these daemons.
        ASI.init(config("AutoRelocateEnabled", "true", "AutoRelocateInterval", "10", "PolicyCacheInvalidationInterval", "10"));

        // A count of two needs two relocations, which shows the relocater runs repeatedly rather
        // than once.
        CountDownLatch relocated = new CountDownLatch(2);
        Relocatable credentials = relocated::countDown;
        assertTrue(ASI.getAutoRelocater().registerAsAutoRelocatable(credentials));
        assertTrue(relocated.await(5, TimeUnit.SECONDS));

        AtomicInteger policyId = new AtomicInteger(1);
        CountDownLatch invalidated = new CountDownLatch(1);
        PolicyIdSource source = policyId::get;
        PolicyCache cache = new PolicyCache() {
            public void invalidatePolicyCache() {
                invalidated.countDown();
            }

            public PolicyIdSource getPolicyIdSource() {
                return source;
            }
        };
        assertTrue(ASI.getPolicyCacheInvalidator().registerPolicyCache(cache));
        // The invalidator sees the changed policy id from the source and calls
        // invalidatePolicyCache, which releases the latch.
        policyId.set(2);
        assertTrue(invalidated.await(5, TimeUnit.SECONDS));
    }

    @Test
    void domainServicesNeedADomain() throws Exception {
        DomainService service = DomainServiceFactory.createDomainService("sales");
        // A clone is still a DomainService, and with no location given the name is DEFAULT.
        assertEquals("DEFAULT", ((DomainService)service.clone()).getLocationName());
        // A null domain is rejected.
        assertThrows(BadParameterException.class, () -> DomainServiceFactory.createDomainService(null, "here"));
    }

    @Test
    void configuredClassNamesMustNameClasses() throws Exception {
        Config.ClassValidator validator = new Config.ClassValidator(new ClassLoader[] { ASITest.class.getClassLoader(), null });
        // Whitespace around the class name is trimmed before lookup.
        assertEquals(String.class, validator.validate(" java.lang.String "));
        assertThrows(BadParameterException.class, () -> validator.validate("no.such.Converter"));
    }
}
