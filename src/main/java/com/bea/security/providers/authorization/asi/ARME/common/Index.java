package com.bea.security.providers.authorization.asi.ARME.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers the names of a policy. An indexed name gets a number from 2 up;
 * find answers NOT_INDEXED (1) for a name that is not indexed.
 */
public class Index {

    private static final int NOT_INDEXED = 1;

    private final Map<String, Integer> indexes = new HashMap<String, Integer>();

    public synchronized int find(String name) {
        Integer index = indexes.get(name);
        return index == null ? NOT_INDEXED : index.intValue();
    }

    /**
     * @return the number of the name, a new one if it was not indexed
     */
    public synchronized int add(String name) {
        Integer index = indexes.get(name);
        if (index == null) {
            index = Integer.valueOf(indexes.size() + NOT_INDEXED + 1);
            indexes.put(name, index);
        }
        return index.intValue();
    }
}
