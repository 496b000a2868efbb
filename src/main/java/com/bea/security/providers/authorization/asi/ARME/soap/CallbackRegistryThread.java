/*
 * Notifies a callback registry about a set of applications on a separate thread, so the caller
 * does not wait for the notification.
 */
package com.bea.security.providers.authorization.asi.ARME.soap;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.CallbackRegistry;

public class CallbackRegistryThread extends Thread {
        private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, CallbackRegistryThread.class);
        
        private CallbackRegistry callbackRegistry = null;
        
        private Set<String> applications = new HashSet<String>();

        CallbackRegistryThread(CallbackRegistry callbackRegistry, Set<String> applications)
        {
            this.callbackRegistry = callbackRegistry;
    
            // The set is copied, so later changes to the caller's set don't affect what gets
            // notified.
            if (applications != null && !applications.isEmpty()) this.applications.addAll(applications);
        }
        
        public void run()
        {
        	try {
        		this.callbackRegistry.notify(this.applications);
			} catch (Exception e) {
				// Failures are logged at FINE and not rethrown, so the thread ends quietly.
				LOGGER.log(Level.FINE, "Exception happens when calling CallbackRegistry.", e);
			}
        }
    }
