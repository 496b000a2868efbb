package com.bea.sgen.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Utils {
  public static boolean isEmpty(String s) {
    return null == s || 0 == s.length();
  }

  /**
   * @return every interface that cls implements: its own, those of its superclasses and
   * the interfaces these extend.
   */
  public static Class[] getInterfaces(Class cls) {
    Set<Class> result = new LinkedHashSet<Class>();
    for (Class c = cls; null != c; c = c.getSuperclass()) {
      addInterfaces(c, result);
    }
    return result.toArray(new Class[result.size()]);
  }

  private static void addInterfaces(Class cls, Set<Class> result) {
    for (Class each : cls.getInterfaces()) {
      if (result.add(each)) {
        addInterfaces(each, result);
      }
    }
  }

  /** Joins the strings with the delimiter, e.g. {"a", "b"} and "," give "a,b". */
  public static String arrayToString(String[] strings, String delimiter) {
    return String.join(delimiter, strings);
  }
}
