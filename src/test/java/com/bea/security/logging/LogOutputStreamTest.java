/*
 * Checks that LogOutputStream sends each severity method to the java.util.logging logger of the
 * name it was given. Each message is prefixed with "<Severity>" and logged at a mapped Level. A
 * capturing handler records the level, the message and the message of any thrown cause. Parent
 * handlers are off and the level is ALL, so only this handler sees the records and FINE records
 * are kept.
 */
package com.bea.security.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LogOutputStreamTest {
    @Test
    void writesEachSeverityToTheLogOfItsPrefix() {
        List<String> written = new ArrayList<String>();
        Logger logger = Logger.getLogger("SecurityTest");
        logger.setLevel(Level.ALL);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                written.add(record.getLevel() + " " + record.getMessage()
                    + (record.getThrown() != null ? " +" + record.getThrown().getMessage() : ""));
            }

            public void flush() {
            }

            public void close() {
            }
        });
        LogOutputStream log = new LogOutputStream("SecurityTest");
        Exception cause = new Exception("cause");
        log.emergency("a");
        log.alert("b", cause);
        log.critical("c");
        log.error("d", "trace");
        log.error(cause);
        log.warning("e");
        log.notice("f");
        log.security("g", cause);
        log.info("h");
        log.log("i");
        log.debug("j", cause);
        // Mapping traced from the calls: emergency, alert, critical and error give SEVERE; warning
        // gives WARNING; notice, security, info and log give INFO; debug gives FINE. error with a
        // trace appends it after a newline, and error with only an exception uses its toString as
        // the message while also attaching it as the cause.
        assertEquals(List.of("SEVERE <Emergency> a", "SEVERE <Alert> b +cause", "SEVERE <Critical> c",
            "SEVERE <Error> d\ntrace", "SEVERE <Error> java.lang.Exception: cause +cause", "WARNING <Warning> e",
            "INFO <Notice> f", "INFO <Security> g +cause", "INFO <Info> h", "INFO <Info> i",
            "FINE <Debug> j +cause"), written);
    }
}
