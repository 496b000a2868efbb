// Stand-in for the management host's text forms of descriptor values (weblogic.descriptor.beangen.StringHelper).
package weblogic.descriptor.beangen;

import java.util.Properties;
import java.util.TreeSet;

/** Properties are written as "name=value" pairs joined by ";", in the order of their names. */
public class StringHelper {

  public static String objectToString(Object value) {
    if (!(value instanceof Properties)) {
      return value == null ? null : value.toString();
    }
    Properties properties = (Properties) value;
    StringBuilder text = new StringBuilder();
    for (String name : new TreeSet<String>(properties.stringPropertyNames())) {
      text.append(text.length() == 0 ? "" : ";").append(name).append('=').append(properties.getProperty(name));
    }
    return text.toString();
  }

  public static Properties stringToProperties(String text) {
    if (text == null) {
      return null;
    }
    Properties properties = new Properties();
    for (String pair : text.split(";")) {
      if (pair.trim().length() == 0) {
        continue;
      }
      int equals = pair.indexOf('=');
      if (equals < 0) {
        throw new IllegalArgumentException("Not a name=value pair: " + pair);
      }
      properties.setProperty(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
    }
    return properties;
  }
}
