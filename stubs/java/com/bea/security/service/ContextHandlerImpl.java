// Stand-in for the SSM host's context handler: named values in the order they were added.
package com.bea.security.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

public class ContextHandlerImpl implements ContextHandler {
    private final Map<String, ContextElement> elements;

    public ContextHandlerImpl() {
        this(false);
    }

    /**
     * @param threadSafe whether the handler may be filled and read by several threads at once
     */
    public ContextHandlerImpl(boolean threadSafe) {
        Map<String, ContextElement> map = new LinkedHashMap<String, ContextElement>();
        elements = threadSafe ? Collections.synchronizedMap(map) : map;
    }

    public void addElement(ContextElement element) {
        elements.put(element.getName(), element);
    }

    public int size() {
        return elements.size();
    }

    public String[] getNames() {
        synchronized (elements) {
            return elements.keySet().toArray(new String[0]);
        }
    }

    public Object getValue(String name) {
        ContextElement element = elements.get(name);
        return element == null ? null : element.getValue();
    }

    public ContextElement[] getValues(String[] names) {
        List<ContextElement> found = new ArrayList<ContextElement>();
        for (String name : names) {
            ContextElement element = elements.get(name);
            if (element != null) {
                found.add(element);
            }
        }
        return found.toArray(new ContextElement[0]);
    }
}
