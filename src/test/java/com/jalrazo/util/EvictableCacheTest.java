/*
 * Tests an LRU cache built over a Source that loads missing values and is told of evicted ones.
 * One test traces which keys are loaded and which values are evicted when the capacity is passed.
 * One checks that remove, evictAll and removeAll tell the Source only when asked, and one checks
 * the constructor's range checks. RecordingSource keeps, in order, each key it loads and each
 * value it is handed for eviction, so the assertions compare those lists with what the cache must
 * have done.
 */
package com.jalrazo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EvictableCacheTest {

    /** Loads "value of KEY" and records what it loads and evicts. */
    private static class RecordingSource implements EvictableCache.Source {
        final List<Object> loaded = new ArrayList<Object>();
        final List<Object> evicted = new ArrayList<Object>();

        public Object load(Object key) {
            loaded.add(key);
            return "value of " + key;
        }

        public void evict(Object value) {
            evicted.add(value);
        }
    }

    @Test
    void loadsOnceAndEvictsTheLeastRecentlyUsed() throws Exception {
        RecordingSource source = new RecordingSource();
        Map<Object, Object> map = new HashMap<Object, Object>();
        // 4 entries at most; half of them go when a fifth comes
        EvictableCache cache = new EvictableCache("test", 4, 50, source, map);

        Object a = cache.get("a");
        assertEquals("value of a", a);
        // The second get with true finds a cached, so the same object comes back and the source is
        // not asked to load again.
        assertSame(a, cache.get("a", true));
        cache.get("b");
        cache.get("c");
        cache.get("d");
        // Touching a again makes it the most recent. When e arrives as the fifth entry, half of
        // the capacity of 4, that is 2 entries, go from the least recently used end: b and c,
        // leaving a, d and e.
        cache.get("a");
        cache.get("e");

        assertEquals(List.of("a", "b", "c", "d", "e"), source.loaded);
        assertEquals(List.of("value of b", "value of c"), source.evicted);
        assertEquals(3, map.size());
        // With false a missing key is not loaded, so the evicted b gives null instead of a sixth
        // load.
        assertNull(cache.get("b", false));
        assertTrue(map.containsKey("a"));
    }

    @Test
    void removalTellsTheSourceOnlyWhenAsked() throws Exception {
        RecordingSource source = new RecordingSource();
        EvictableCache cache = new EvictableCache("test", 10, 10, source);
        cache.get("a");
        cache.get("b");
        cache.get("c");

        // Removing with false hands back the cached value without passing it to the source;
        // removing a key that is no longer there gives null.
        assertEquals("value of a", cache.remove("a", false));
        assertNull(cache.remove("a", true));
        cache.remove("b", true);
        assertEquals(List.of("value of b"), source.evicted);

        // evictAll passes each value still cached, here only that of c, to the source.
        cache.evictAll();
        assertEquals(List.of("value of b", "value of c"), source.evicted);
        cache.get("d");
        // removeAll(false) empties the cache without telling the source, so d's value never
        // reaches the evicted list.
        cache.removeAll(false);
        assertEquals(2, source.evicted.size());
        assertNull(cache.get("d", false));
    }

    @Test
    void capacityAndPercentageMustBeUsable() {
        RecordingSource source = new RecordingSource();
        // A capacity of 0 and eviction percentages of 0 and 101 are each refused with
        // BadParameterException.
        assertThrows(BadParameterException.class, () -> new EvictableCache("test", 0, 10, source));
        assertThrows(BadParameterException.class, () -> new EvictableCache("test", 10, 0, source));
        assertThrows(BadParameterException.class, () -> new EvictableCache("test", 10, 101, source));
    }
}
