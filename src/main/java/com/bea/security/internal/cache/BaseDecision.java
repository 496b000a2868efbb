package com.bea.security.internal.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;

/**
 * A cached decision and what it stays valid for: its time to live, the values of the attributes
 * it was made with (the context values named <code>attrDecisionUsedAttributes_*</code>), and
 * flushes of the provider's cache (the context value <code>cacheFlushTimeStamp</code>).
 */
public class BaseDecision {

    private final long created = System.currentTimeMillis();
    private final long ttl;
    private Map usedAttributes = Collections.EMPTY_MAP;

    /**
     * @param ttl time to live in milliseconds; negative for no limit
     */
    public BaseDecision(long ttl) {
        this.ttl = ttl;
    }

    /**
     * Keeps the values of the used attributes that the context of the decision holds.
     */
    public void setUsedAttributes(ContextHandler handler) {
        usedAttributes = usedAttributes(handler);
    }

    /**
     * @return true while the time to live has not passed, the cache was not flushed after the
     *         decision, and the context holds the used attributes' values of the decision
     */
    public boolean isValid(ContextHandler handler) {
        long now = System.currentTimeMillis();
        if (ttl >= 0 && now - created > ttl) {
            return false;
        }
        Object flushed = handler == null ? null
                : handler.getValue(Constants.ASI_QUALIFIED_CACHE_FLUSH_TIMESTAMP);
        if (flushed instanceof Number && ((Number) flushed).longValue() >= created) {
            return false;
        }
        return usedAttributes.equals(usedAttributes(handler));
    }

    /**
     * @return the time to live in milliseconds that the context gives a decision, or -1
     */
    static long ttl(ContextHandler handler) {
        Object ttl = handler == null ? null : handler.getValue(Constants.ASI_QUALIFIED_DECISION_TTL);
        return ttl instanceof Number ? ((Number) ttl).longValue() : -1;
    }

    /**
     * @return the cache key of a decision: the resource, the direction and the context values
     *         other than the cache's own
     */
    static String key(Resource resource, ContextHandler handler, Direction direction) {
        List values = new ArrayList();
        if (handler != null) {
            String[] names = new FilteredContextHandlerAdapter(handler).getNames();
            for (int i = 0; i < names.length; i++) {
                values.add(names[i] + "=" + handler.getValue(names[i]));
            }
            Collections.sort(values);
        }
        return resource + "|" + direction + "|" + values;
    }

    private static Map usedAttributes(ContextHandler handler) {
        Map result = new HashMap();
        if (handler != null) {
            String[] names = handler.getNames();
            for (int i = 0; i < names.length; i++) {
                if (names[i].startsWith(Constants.ASI_QUALIFIED_DECISION_USED_ATTRIBUTES)) {
                    result.put(names[i], handler.getValue(names[i]));
                }
            }
        }
        return result;
    }
}
