/*
 * Collects named context values that a provider adds and answers lookups by name, keeping one
 * value per name in the order names were first added. Every method locks the instance, so adds and
 * reads from several threads do not interleave.
 */
package com.bea.common.security.saml2.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;

/**
 * A context handler to which elements can be added, as a provider does to hand back what it made.
 */
public class SAMLContextHandler implements ContextHandler {
  private final Map<String, Object> elements = new LinkedHashMap<String, Object>();

  public synchronized void addElement(ContextElement element) {
    // Adding a second element with a name already present replaces the value but leaves the name
    // at its original position in getNames.
    elements.put(element.getName(), element.getValue());
  }

  public synchronized Object getValue(String name) {
    return elements.get(name);
  }

  public synchronized String[] getNames() {
    return elements.keySet().toArray(new String[0]);
  }

  public synchronized int size() {
    return elements.size();
  }

  public synchronized ContextElement[] getValues(String[] names) {
    ContextElement[] values = new ContextElement[names.length];
    for (int i = 0; i < names.length; i++) {
      // Slot i stays null only for a name that was never added, since containsKey lets a name
      // stored with a null value still yield an element; names {a, x} with only a added give
      // [element a, null].
      values[i] = elements.containsKey(names[i]) ? new ContextElement(names[i], elements.get(names[i])) : null;
    }
    return values;
  }
}
