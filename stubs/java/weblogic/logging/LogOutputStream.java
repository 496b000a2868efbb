// Stand-in for the application server's log of one subsystem, written to the java.util.logging
// logger named by the prefix; the server's severities map onto its levels.
package weblogic.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogOutputStream {
    private final Logger logger;

    public LogOutputStream(String prefix) {
        logger = Logger.getLogger(prefix);
    }

    private void write(Level level, String message, Throwable thrown) {
        logger.log(level, message, thrown);
    }

    /**
     * Emergency, alert, critical and error all log at SEVERE here and differ only in their text
     * prefix, whereas the server keeps each as its own severity level.
     */
    public void emergency(String msg) { write(Level.SEVERE, "<Emergency> " + msg, null); }
    public void emergency(String msg, Throwable t) { write(Level.SEVERE, "<Emergency> " + msg, t); }
    public void alert(String msg) { write(Level.SEVERE, "<Alert> " + msg, null); }
    public void alert(String msg, Throwable t) { write(Level.SEVERE, "<Alert> " + msg, t); }
    public void critical(String msg) { write(Level.SEVERE, "<Critical> " + msg, null); }
    public void critical(String msg, Throwable t) { write(Level.SEVERE, "<Critical> " + msg, t); }
    public void error(String msg) { write(Level.SEVERE, "<Error> " + msg, null); }
    public void error(String msg, Throwable t) { write(Level.SEVERE, "<Error> " + msg, t); }
    public void error(String msg, String stackTrace) { write(Level.SEVERE, "<Error> " + msg + "\n" + stackTrace, null); }
    public void error(Throwable t) { write(Level.SEVERE, "<Error> " + t, t); }
    public void warning(String msg) { write(Level.WARNING, "<Warning> " + msg, null); }
    public void warning(String msg, Throwable t) { write(Level.WARNING, "<Warning> " + msg, t); }
    public void notice(String msg) { write(Level.INFO, "<Notice> " + msg, null); }
    public void notice(String msg, Throwable t) { write(Level.INFO, "<Notice> " + msg, t); }
    public void security(String msg) { write(Level.INFO, "<Security> " + msg, null); }
    public void security(String msg, Throwable t) { write(Level.INFO, "<Security> " + msg, t); }
    public void info(String msg) { write(Level.INFO, "<Info> " + msg, null); }
    public void info(String msg, Throwable t) { write(Level.INFO, "<Info> " + msg, t); }
    public void log(String msg) { write(Level.INFO, "<Info> " + msg, null); }
    public void log(String msg, Throwable t) { write(Level.INFO, "<Info> " + msg, t); }
    public void debug(String msg) { write(Level.FINE, "<Debug> " + msg, null); }
    public void debug(String msg, Throwable t) { write(Level.FINE, "<Debug> " + msg, t); }
}
