// Stand-in for the application server's string helpers.
package weblogic.utils;

public final class StringUtils {
  private StringUtils() {
  }

  public static boolean isEmptyString(String s) {
    return s == null || s.trim().length() == 0;
  }

  public static boolean strcmp(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
