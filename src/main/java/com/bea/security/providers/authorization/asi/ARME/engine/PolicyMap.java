/*
 * Caches one Policy per application name so that each application's policy is built once and then
 * reused across lookups. A map guarded by a shared read/write lock pair holds the cache. getPolicy
 * reads under the read lock and builds any missing entry outside both locks. An inner listener,
 * registered with the PDP service when the map is constructed, drops an application's entry when a
 * policy store change names it. The next getPolicy call then rebuilds that entry from the
 * ApplicationPolicy passed in.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.JpsException;
import oracle.security.jps.az.common.util.JpsLock;
import oracle.security.jps.az.common.util.JpsLockFactory;
import oracle.security.jps.az.common.util.JpsLockType;
import oracle.security.jps.az.runtime.listener.AppUpdateListener;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.internal.common.event.PolicyStoreChangeEvent;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.JpsEvent;
import oracle.security.jps.service.JpsEventListener;

public class PolicyMap {
	private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, PolicyMap.class );
	private final Map<String, Policy> policyMap = new HashMap<String, Policy>();
	/**
	 * Index 0 and 1 are picked through JpsLockType.READ/WRITE ordinals; every access to policyMap
	 * goes through one of these two locks.
	 */
	private final JpsLock[] policyMapLock = JpsLockFactory.getReadAndWriteLocks("policyMap");
	private final AppUpdateListener listener = new PolicyEventListener();
	private final ARME arme;


	public PolicyMap(ARME arme) {
		this.arme = arme;
		// Registration happens in the constructor, so invalidation events can arrive as soon as
		// the object exists.
		arme.getPDPService().getAppUpdateListenerRegistry().registerListener(listener);
	}
		
	/**
	 * The cached Policy wins over the applicationPolicy argument: the argument is used only when
	 * no entry exists for applicationName.
	 */
	public Policy getPolicy( ApplicationPolicy applicationPolicy, String applicationName ) throws BadParameterException, ArmeRuntimeException {
		JpsLock readLock = policyMapLock[JpsLockType.READ.ordinal()];
		readLock.lock();
		Policy appPolicy = null;
		try {
			appPolicy = policyMap.get(applicationName);
			if (null != appPolicy)
				return appPolicy;
		}finally {
			readLock.unlock();
		}
		// Built with no lock held, so two threads missing at once may each build a Policy; only
		// one of them is stored.
		appPolicy = new Policy(applicationPolicy, this.arme, applicationName);

		JpsLock writeLock = policyMapLock[JpsLockType.WRITE.ordinal()];
		writeLock.lock();
		try {
			// Re-checks under the write lock: if another thread stored a Policy since the read,
			// that instance is returned and the one just built is discarded, so all callers share
			// one object per name.
			Policy p = policyMap.get(applicationName);
			if (null == p) {
				policyMap.put(applicationName, appPolicy);
			}else {
				appPolicy = p;
			}
		}finally {
			writeLock.unlock();
		}

		return appPolicy;
	}


	private class PolicyEventListener implements AppUpdateListener, JpsEventListener {
		PolicyEventListener() {
			
		}

		/**
		 * Only PolicyStoreChangeEvent with a non-null app name causes a refresh; a change event
		 * without a name and all other event types are just logged at FINE.
		 */
		public void handle(final JpsEvent event) throws JpsException {
			if (event instanceof PolicyStoreChangeEvent) {
				String appName = ((PolicyStoreChangeEvent)event).getAppName();
				if (appName != null) {
					refreshApplicationPolicy(appName);
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(Level.FINE, PolicyEventListener.class.getName(), "handle", 
								"Event: {0}, Refreshed ApplicationName: {1}", new Object[] {event, appName });
					}
				}
			}else {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, PolicyEventListener.class.getName(), "handle", 
							"Event: {0}, Ignored", new Object[]{event});
				}
			} 
		}

		/**
		 * Removal only, with no rebuild; a missing name is a no-op, and the next getPolicy for the
		 * name builds a fresh Policy.
		 */
		public void refreshApplicationPolicy(String applicationName) {
			JpsLock writeLock = policyMapLock[JpsLockType.WRITE.ordinal()];
			writeLock.lock();
			try {
				policyMap.remove(applicationName);
			}finally {
				writeLock.unlock();
			}
		}
	}
}
