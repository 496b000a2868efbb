// Stand-in for the application server's stack trace helper (weblogic.utils.StackTraceUtils).
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {

  private StackTraceUtils() {
  }

  public static String throwable2StackTrace(Throwable t) {
    StringWriter out = new StringWriter();
    t.printStackTrace(new PrintWriter(out, true));
    return out.toString();
  }
}
