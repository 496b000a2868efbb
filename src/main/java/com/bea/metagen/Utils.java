package com.bea.metagen;

import java.io.File;

public class Utils {
  /**
   * Turns a tag or attribute name into a Java name: "cmp-field" gives "CmpField" when
   * upperFirst is true, else "cmpField".
   */
  public static String convertCase(String name, boolean upperFirst) {
    StringBuffer result = new StringBuffer();
    boolean upper = upperFirst;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c)) {
        upper = result.length() > 0 || upperFirst;
      } else {
        result.append(upper ? Character.toUpperCase(c) : c);
        upper = false;
      }
    }
    return result.toString();
  }

  /** @return the name of the annotation that holds repeated annotations of the type */
  public static String calculateContainerName(String type) {
    return type + "s";
  }

  /** @return dir/pkg/simpleName.java, with its directory created; pkg may be null */
  public static File createOutputFile(String dir, String pkg, String simpleName) {
    File directory = null == pkg ? new File(dir) : new File(dir, pkg.replace('.', File.separatorChar));
    directory.mkdirs();
    return new File(directory, simpleName + ".java");
  }

  public static void info(String message) {
    System.out.println("[MetaGen] " + message);
  }
}
