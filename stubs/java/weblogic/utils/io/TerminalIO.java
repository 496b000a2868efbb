// Stand-in for the application server's terminal helper (weblogic.utils.io.TerminalIO), over java.io.Console.
package weblogic.utils.io;

import java.io.Console;

public class TerminalIO {

  /** Whether a terminal is attached that can read without echo. */
  public static boolean isNoEchoAvailable() {
    return System.console() != null;
  }

  /** Reads a line from the terminal without echo; null at the end of input. */
  public static String readTerminalNoEcho() {
    Console console = System.console();
    char[] line = console.readPassword();
    return line == null ? null : new String(line);
  }
}
