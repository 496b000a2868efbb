package com.bea.security.providers.authorization.asi;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;

/**
 * Logs the access decisions of the authorization provider at FINE.
 */
public class AccessResultLogger
{
    private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AccessResultLogger.class);

    private AccessResultLogger()
    {
    }

    public static boolean isEnabledFor(Result result)
    {
        return LOGGER.isLoggable(Level.FINE);
    }

    /**
     * Logs a result that the provider reached without asking the engine, with its reason.
     */
    public static void log(Subject subject, Resource resource, Result result, Exception reason)
    {
        LOGGER.fine(result + " for " + subject + " on " + resource + ": " + reason);
    }

    /**
     * Logs the engine's result for an action on a resource.
     */
    public static void log(Subject subject, String action, String resource, Result result)
    {
        LOGGER.fine(result + " for " + subject + " to " + action + " on " + resource);
    }
}
