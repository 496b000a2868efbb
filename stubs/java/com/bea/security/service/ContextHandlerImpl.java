// Stand-in for the security framework's request context: named values in the order added.
package com.bea.security.service;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

public class ContextHandlerImpl implements ContextHandler {

    private final Map<String, ContextElement> elements = new LinkedHashMap<String, ContextElement>();

    public ContextHandlerImpl() {
    }

    public ContextHandlerImpl(boolean readOnly) {
    }

    public void addElement(ContextElement element) {
        elements.put(element.getName(), element);
    }

    public Object getValue(String name) {
        ContextElement element = elements.get(name);
        return element == null ? null : element.getValue();
    }

    public String[] getNames() {
        return elements.keySet().toArray(new String[elements.size()]);
    }
}
