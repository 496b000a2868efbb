/*
 * Tests the shared identity cache of authorization decisions and role maps. A static instance is
 * initialized once for the class, and every test starts from an emptied cache. Each test writes
 * decisions and roles keyed by subject, resource, context values and direction, then reads them
 * back. The tests show which context changes miss the cache and how the cache's own qualified
 * context entries (time to live, used attributes, flush timestamp) end an entry's life. They also
 * show how flushing by user name or flushing everything drops entries. Query and hit counters are
 * read as differences from their values at the start of a test, so earlier tests do not change the
 * expected counts.
 */
package com.bea.security.internal.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bea.security.service.ContextHandlerImpl;

import java.util.Collections;
import java.util.Map;

import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextElement;
import weblogic.security.service.EJBResource;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

class IdentityCacheManagerTest {

    /**
     * Context name that carries the value of the used attribute "group". A cached decision is
     * returned only while the request carries the same value under this name.
     */
    static final String USED = Constants.ASI_QUALIFIED_DECISION_USED_ATTRIBUTES + "_group";

    /**
     * Shared by every test: initialize() sets it once, and a second initialization is expected to
     * throw, so it cannot be rebuilt per test.
     */
    static IdentityCacheManager cache;

    /**
     * Each fixture subject holds a user principal plus the shared group principal "tellers".
     * flushesOneIdentityOrAll relies on that group to show that flushing by a group name leaves a
     * user's entries alone.
     */
    final AuthenticatedSubject alice = user("alice");
    final AuthenticatedSubject bob = user("bob");
    final Resource page = new EJBResource("shop", "orders.jar", "Order", "create");

    @BeforeAll
    static void initialize() throws Exception {
        // Runs once per class because the first test expects any repeated initialization to throw
        // a RuntimeException.
        IdentityCacheManager.initialize(true, true, 10, 10, 100);
        cache = IdentityCacheManager.getInstance();
    }

    @BeforeEach
    void flush() {
        // Emptying the cache before each test keeps a decision cached by one test from satisfying
        // a read in another.
        cache.flushAll();
    }

    static AuthenticatedSubject user(String name) {
        Subject subject = new Subject();
        subject.getPrincipals().add(new WLSUserImpl(name));
        subject.getPrincipals().add(new WLSGroupImpl("tellers"));
        return new AuthenticatedSubject(subject);
    }

    /**
     * Builds a handler from alternating name and value arguments. An odd count fails with
     * ArrayIndexOutOfBoundsException on the missing value, and a non-String name fails with
     * ClassCastException.
     */
    static ContextHandlerImpl context(Object... namesAndValues) {
        ContextHandlerImpl handler = new ContextHandlerImpl();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            handler.addElement(new ContextElement((String) namesAndValues[i], namesAndValues[i + 1]));
        }
        return handler;
    }

    @Test
    void cachesDecisionsAndRolesPerIdentity() {
        long queries = cache.getQueryCount();
        long hits = cache.getHitCount();
        // This first read misses and counts as one query. The four later reads add four more
        // queries, two of them hits (the GET decision and the roles), which gives the deltas of 5
        // and 2 checked below.
        assertNull(cache.readAtzDecision(alice, page, context("action", "GET"), Direction.ONCE));
        cache.writeAtzDecision(true, alice, page, context("action", "GET"), Direction.ONCE);
        Map roles = Collections.singletonMap("admin", "admin");
        cache.writeRoles(roles, alice, page, context());

        assertEquals(Boolean.TRUE, cache.readAtzDecision(alice, page, context("action", "GET"), Direction.ONCE));
        assertNull(cache.readAtzDecision(alice, page, context("action", "POST"), Direction.ONCE), "other context");
        assertNull(cache.readAtzDecision(bob, page, context("action", "GET"), Direction.ONCE), "other identity");
        assertEquals(roles, cache.readRoles(alice, page, context()));
        assertEquals(5, cache.getQueryCount() - queries);
        assertEquals(2, cache.getHitCount() - hits);
        // Two entries, one per identity: alice holds both a decision and a role map yet counts
        // once, and the miss for bob accounts for the other.
        assertEquals(2, cache.getCacheStatistics().getCacheEntries(), "alice and bob");
        assertThrows(RuntimeException.class, () -> IdentityCacheManager.initialize(true, true, 1, 1, 1));
    }

    @Test
    void decisionLastsWhileItsTtlUsedAttributesAndFlushTimeAllow() throws Exception {
        // The write carries a 60-second time to live and the used-attribute value "staff".
        cache.writeAtzDecision(false, alice, page,
            context(Constants.ASI_QUALIFIED_DECISION_TTL, Long.valueOf(60000), USED, "staff"), Direction.ONCE);
        // This read omits the TTL entry and still hits, so only the ordinary context values form
        // the key. The used attribute is compared on its own, which is why "managers" misses next.
        assertEquals(Boolean.FALSE, cache.readAtzDecision(alice, page, context(USED, "staff"), Direction.ONCE),
            "the cache's own context values are not part of the key");
        assertNull(cache.readAtzDecision(alice, page, context(USED, "managers"), Direction.ONCE), "used attribute changed");

        // Overwrites the entry with an empty context, so the decision's write time falls just
        // before the flush timestamp taken in the next read.
        cache.writeAtzDecision(false, alice, page, context(), Direction.ONCE);
        assertEquals(Boolean.FALSE, cache.readAtzDecision(alice, page, context(), Direction.ONCE));
        // A flush timestamp of the current time is not earlier than the decision's write, so the
        // decision counts as stale and the read misses.
        assertNull(cache.readAtzDecision(alice, page,
            context(Constants.ASI_QUALIFIED_CACHE_FLUSH_TIMESTAMP, Long.valueOf(System.currentTimeMillis())), Direction.ONCE),
            "flushed after the decision");

        // A one-millisecond time to live followed by a 20 ms sleep makes the role entry expire
        // before it is read.
        cache.writeRoles(Collections.emptyMap(), alice, page, context(Constants.ASI_QUALIFIED_DECISION_TTL, Long.valueOf(1)));
        Thread.sleep(20);
        assertNull(cache.readRoles(alice, page, context()), "time to live passed");
    }

    @Test
    void flushesOneIdentityOrAll() {
        cache.writeAtzDecision(true, alice, page, context(), Direction.ONCE);
        cache.writeAtzDecision(true, bob, page, context(), Direction.ONCE);

        // Flushing the group name keeps alice's decision even though her subject holds a "tellers"
        // principal. Only the flush by her user name drops it.
        cache.flushIdentity("tellers");
        assertEquals(Boolean.TRUE, cache.readAtzDecision(alice, page, context(), Direction.ONCE), "a group is no user");
        cache.flushIdentity("alice");

        assertNull(cache.readAtzDecision(alice, page, context(), Direction.ONCE));
        // Flushing alice leaves bob's decision cached until flushAll.
        assertEquals(Boolean.TRUE, cache.readAtzDecision(bob, page, context(), Direction.ONCE));
        cache.flushAll();
        assertNull(cache.readAtzDecision(bob, page, context(), Direction.ONCE));
    }
}
