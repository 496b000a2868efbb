// Stand-in for the common store's LDIF entry: a distinguished name and its attributes (String values, or byte[] for binary ones).
package com.bea.common.store.bootstrap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Entry {
  private final String dn;
  private final Map<String, List<Object>> attributes = new LinkedHashMap<String, List<Object>>();

  public Entry(String dn) {
    this.dn = dn;
  }

  public String getDn() {
    return dn;
  }

  public void addAttribute(String name, Object value) {
    List<Object> values = attributes.get(name);
    if (values == null) {
      values = new ArrayList<Object>();
      attributes.put(name, values);
    }
    values.add(value);
  }

  public Map<String, List<Object>> getAttributes() {
    return attributes;
  }
}
