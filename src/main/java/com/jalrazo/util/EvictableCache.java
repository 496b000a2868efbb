package com.jalrazo.util;

import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache of at most a given number of values that its Source loads on demand.
 * When a load makes it exceed its capacity, the given percentage of the
 * capacity is evicted, least recently used first, and the Source is told of
 * each evicted value.
 */
public class EvictableCache {

    /**
     * Loads the value of a key that is not cached, and cleans up after a value
     * that leaves the cache.
     */
    public interface Source {
        public Object load(Object key);

        public void evict(Object value);
    }

    private final int _capacity;
    private final int _evictCount;
    private final Source _source;
    private final Map _map;
    // the cached keys, least recently used first
    private final LinkedHashMap<Object, Object> _usage = new LinkedHashMap<Object, Object>(16, 0.75f, true);

    public EvictableCache(String name, int capacity, int evictPercentage, Source source) throws BadParameterException {
        this(name, capacity, evictPercentage, source, new HashMap());
    }

    /**
     * @param map the map that holds the cached values
     */
    public EvictableCache(String name, int capacity, int evictPercentage, Source source, Map map) throws BadParameterException {
        if (capacity < 1)
            throw new BadParameterException("capacity of " + name + " must be positive", 2);
        if (evictPercentage < 1 || evictPercentage > 100)
            throw new BadParameterException("eviction percentage of " + name + " must be between 1 and 100", 3);
        if (source == null)
            throw new BadParameterException("source of " + name + " must have a value", 4);
        _capacity = capacity;
        _evictCount = Math.max(1, capacity * evictPercentage / 100);
        _source = source;
        _map = map;
    }

    public Object get(Object key) {
        return get(key, true);
    }

    /**
     * @param load whether a value that is not cached is loaded from the Source
     * @return the value, or null if it is not cached and not loaded
     */
    public synchronized Object get(Object key, boolean load) {
        Object value = _map.get(key);
        if (value != null) {
            _usage.get(key);
            return value;
        }
        if (!load)
            return null;
        value = _source.load(key);
        if (value != null) {
            _map.put(key, value);
            _usage.put(key, key);
            if (_map.size() > _capacity)
                evict(Math.min(_evictCount, _map.size() - 1));
        }
        return value;
    }

    /**
     * @param notify whether the Source is told of the removed value
     * @return the removed value, or null
     */
    public synchronized Object remove(Object key, boolean notify) {
        _usage.remove(key);
        Object value = _map.remove(key);
        if (value != null && notify)
            _source.evict(value);
        return value;
    }

    public synchronized void removeAll(boolean notify) {
        List values = new ArrayList(_map.values());
        _map.clear();
        _usage.clear();
        if (notify) {
            for (Object value : values)
                _source.evict(value);
        }
    }

    public void evictAll() {
        removeAll(true);
    }

    private void evict(int count) {
        Iterator<Object> keys = _usage.keySet().iterator();
        List<Object> evicted = new ArrayList<Object>(count);
        while (evicted.size() < count && keys.hasNext())
            evicted.add(keys.next());
        for (Object key : evicted)
            remove(key, true);
    }
}
