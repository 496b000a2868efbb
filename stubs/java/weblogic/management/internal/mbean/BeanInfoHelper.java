// Stand-in for the management host's bean info utilities (weblogic.management.internal.mbean.BeanInfoHelper).
package weblogic.management.internal.mbean;

import java.lang.reflect.Method;

public class BeanInfoHelper {

  /** The key of a method descriptor: the name and the parameter types, as "name(type,type)". */
  public static String buildMethodKey(Method method) {
    StringBuilder key = new StringBuilder(method.getName()).append('(');
    Class[] types = method.getParameterTypes();
    for (int i = 0; i < types.length; i++) {
      key.append(i == 0 ? "" : ",").append(types[i].getName());
    }
    return key.append(')').toString();
  }

  /** The text with &, <, > and " written as XML entities. */
  public static String encodeEntities(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
