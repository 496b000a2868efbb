// Stand-in for the common store's converter of LDIF template entries into persistent objects, which a provider hands to the bootstrap service.
package com.bea.common.store.bootstrap;

import java.util.List;

public interface EntryConverter {
  /** The persistent objects of the entries, for the given domain and realm. */
  List<Object> convertToJDOObjects(List<Entry> entries, String domain, String realm);
}
