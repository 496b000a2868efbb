package com.bea.wls.ejbgen;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * EJBGen's messages by key, read through EJBGenTextFormatter. A key names the formatter method that
 * gives its text, in camel case after "get": "entity-ejb-name" is getEntityEjbName. The keys that
 * don't follow that rule are mapped in KEY_TO_METHOD.
 */
public class I18N {

  private static final Map<String, String> KEY_TO_METHOD = new HashMap<String, String>();

  static {
    KEY_TO_METHOD.put("cmp-mismatch", "getMismatch");
    KEY_TO_METHOD.put("non-existing-ejb", "getNoCorrespondingEjb");
    KEY_TO_METHOD.put("relation-group-name", "getRelationshipCachingElementGroupName");
  }

  private static final I18N m_instance = new I18N();

  private final EJBGenTextFormatter m_formatter = EJBGenTextFormatter.getInstance();

  private I18N() {
  }

  public static I18N getInstance() {
    return m_instance;
  }

  /**
   * All of EJBGen's messages, those of the generators included, are in the formatter's one catalog,
   * so every bundle gives the same instance.
   */
  public static I18N getInstance(String bundle) {
    return m_instance;
  }

  public String getString(String key) {
    return format(key);
  }

  /**
   * Of the methods named by the key, the one with the fewest parameters that takes all the
   * arguments is called; parameters beyond the arguments are given "". A key with no such method
   * throws MissingResourceException.
   */
  public String format(String key, String... args) {
    String name = KEY_TO_METHOD.containsKey(key) ? KEY_TO_METHOD.get(key) : "get" + Utils15.convertCase(key, true);
    Method method = null;
    for (Method m : EJBGenTextFormatter.class.getMethods()) {
      int count = m.getParameterCount();
      if (m.getName().equals(name) && count >= args.length
          && (null == method || count < method.getParameterCount())) {
        method = m;
      }
    }
    if (null == method) {
      throw new MissingResourceException("No message for the key " + key,
                                         EJBGenTextFormatter.class.getName(), key);
    }
    Object[] values = Arrays.copyOf(args, method.getParameterCount(), Object[].class);
    Arrays.fill(values, args.length, values.length, "");
    try {
      return (String) method.invoke(m_formatter, values);
    } catch (InvocationTargetException ex) {
      Throwable cause = ex.getCause();
      throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
    } catch (IllegalAccessException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
