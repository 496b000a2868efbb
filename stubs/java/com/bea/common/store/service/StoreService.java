// Stand-in for the common store: keeps the persistent objects it is given, in memory.
package com.bea.common.store.service;

import java.util.ArrayList;
import java.util.List;

public class StoreService {
  private final List<Object> objects = new ArrayList<Object>();

  public synchronized void makePersistent(Object o) {
    objects.add(o);
  }

  public synchronized void deletePersistent(Object o) {
    for (int i = 0; i < objects.size(); i++) {
      if (objects.get(i) == o) {
        objects.remove(i);
        return;
      }
    }
  }

  public synchronized <T> List<T> getObjects(Class<T> type) {
    List<T> result = new ArrayList<T>();
    for (Object o : objects) {
      if (type.isInstance(o)) {
        result.add(type.cast(o));
      }
    }
    return result;
  }
}
