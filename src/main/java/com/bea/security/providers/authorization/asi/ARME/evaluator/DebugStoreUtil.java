package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.jalrazo.util.DebugStore;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

/**
 * Finds the debug store of a request and logs it.
 */
public class DebugStoreUtil {

    private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, DebugStoreUtil.class);

    private DebugStoreUtil() {
    }

    /**
     * @return the debug store of the request context, or null
     */
    public static DebugStore getDebugStore(ExtendedContext context) {
        return context == null ? null : context.getDebugStore();
    }

    public static boolean isDebugStoreAvailable(ExtendedContext context) {
        return getDebugStore(context) != null;
    }

    public static void printToLogFile(DebugStore store) {
        if (store != null && LOGGER.isLoggable(Level.INFO))
            LOGGER.info("authorization debug information:\n" + store);
    }
}
