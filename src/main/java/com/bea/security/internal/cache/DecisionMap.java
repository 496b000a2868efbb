package com.bea.security.internal.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.service.ContextHandler;

/**
 * The decisions of one identity by key, at most a given number, the least recently used leaving
 * first; a decision that is read when it is no longer valid is dropped.
 */
class DecisionMap extends LinkedHashMap {

    private final int maxSize;

    DecisionMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
    }

    /**
     * @return the decision under the key, or null if there is none that is valid in this context
     */
    synchronized BaseDecision read(String key, ContextHandler handler) {
        BaseDecision decision = (BaseDecision) get(key);
        if (decision == null) {
            return null;
        }
        if (!decision.isValid(handler)) {
            remove(key);
            return null;
        }
        return decision;
    }

    /**
     * Keeps the decision under the key, with the values of the used attributes that its context holds.
     */
    synchronized void write(String key, BaseDecision decision, ContextHandler handler) {
        decision.setUsedAttributes(handler);
        put(key, decision);
    }
}
