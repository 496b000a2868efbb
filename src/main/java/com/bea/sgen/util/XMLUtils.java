package com.bea.sgen.util;

import java.util.Properties;
import java.util.TreeSet;

public class XMLUtils {
  /**
   * @return one line holding the element with its escaped value, e.g.
   * indent + "&lt;ejb-name&gt;Account&lt;/ejb-name&gt;\n"; a null value gives an empty element.
   */
  public static String xml(String indent, String element, String value, Properties attributes) {
    return indent + "<" + element + attributes(attributes) + ">"
      + escape(null == value ? "" : value) + "</" + element + ">\n";
  }

  /** @return the attributes as " name=\"value\"..." sorted by name, or "" for null. */
  static String attributes(Properties attributes) {
    StringBuffer result = new StringBuffer();
    if (null != attributes) {
      for (String name : new TreeSet<String>(attributes.stringPropertyNames())) {
        result.append(" ").append(name).append("=\"")
          .append(escape(attributes.getProperty(name)).replace("\"", "&quot;")).append("\"");
      }
    }
    return result.toString();
  }

  static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
