/*
 * Wraps a ContextHandler so that its name list leaves out any name starting with the decision-TTL,
 * used-attributes or cache-flush-timestamp key, while values are still read straight from the
 * wrapped handler. valueOf wraps a whole array and drops each handler that has no visible names
 * left.
 */
package com.bea.security.internal.cache;

import java.util.ArrayList;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/**
 * Adapts a WLS ContextHandler, exposing only names that do not start
 * with one of the reserved prefixes.
 */
public class FilteredContextHandlerAdapter implements ContextHandler {
    
    // exclusion based on names prefixes
    private static String[] excludedNamesPrefixes = new String[] {
        Constants.ASI_QUALIFIED_DECISION_TTL,
        Constants.ASI_QUALIFIED_DECISION_USED_ATTRIBUTES,
        Constants.ASI_QUALIFIED_CACHE_FLUSH_TIMESTAMP};            
            
    /**
     * The wrapped handler; getNames and size filter its names again on every call, so nothing is
     * cached here.
     */
    private ContextHandler contextHandler;
    
    /**
     * Returns null for null input; otherwise the result can be shorter than the input, e.g. three
     * handlers where one holds only a TTL entry give two adapters.
     */
    public static FilteredContextHandlerAdapter[] valueOf(ContextHandler[] contextHandlers) {
        if (contextHandlers == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < contextHandlers.length; i++) {
            FilteredContextHandlerAdapter fchAdapter =
                    new FilteredContextHandlerAdapter(contextHandlers[i]);
            if (fchAdapter.getNames().length > 0) {    
                list.add(fchAdapter);
            }
        }
        return (FilteredContextHandlerAdapter[]) list.toArray(new FilteredContextHandlerAdapter[0]);
    }
    
    public FilteredContextHandlerAdapter(ContextHandler contextHandler) {
        this.contextHandler = contextHandler;
    }
    
    public String[] getNames() {
        ArrayList resultNameList = new ArrayList();
        String[] names = contextHandler.getNames();
        for (int i = 0; i < names.length; i++) {
            boolean exclude = false;
            for (int j = 0; j < excludedNamesPrefixes.length; j++) {
                // The match is on the prefix, not on equality, so the TTL key followed by any
                // suffix is hidden as well.
                if (names[i].startsWith(excludedNamesPrefixes[j])) {
                    exclude = true;
                    break;
                }
            }
            if (!exclude) {
                resultNameList.add(names[i]);
            }                
        }
        return (String[]) resultNameList.toArray(new String[0]);
    }

    /**
     * getValue and getValues do no filtering, so an excluded name can still be read when a caller
     * asks for it directly.
     */
    public Object getValue(String name) {
        return contextHandler.getValue(name);
    }

    public ContextElement[] getValues(String[] names) {
        return contextHandler.getValues(names);
    }

    /**
     * Counts only the visible names, so it can be smaller than the wrapped handler's own size.
     */
    public int size() {
        return getNames().length;
    }
}
