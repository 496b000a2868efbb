/*
 * Keeps the cache of authorization sessions. Each session is stored under a generated mark, or
 * under the user name for delegator sessions, in a map plus an insertion-ordered list of keys. The
 * list lets eviction remove the oldest entries first. mapLock guards map and list together. When
 * user attributes are in use, a new session is also put on a blocking queue for loading threads.
 * The sizing and thread-count limits are static, so a later init call overwrites them for every
 * instance.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ASIAuthorizerMBean;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class SessionServer implements ConfigDefiniens{
	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, SessionServer.class);

	/**
	 * Marks and delegator user names share this key space; m_sessionList must hold exactly the
	 * same keys, in insertion order.
	 */
	private HashMap<String, Object> m_sessionMap;
	private ArrayList<Object> m_sessionList;
	private LinkedBlockingQueue<Object> m_loadingQueue;
	private long sessionCounter;
	private Object mapLock;
	private Object queLock;
	private final ARME arme;
	
	/**
	 * Defaults used until initConfigFromATZMBean or init replace them.
	 */
	public static int EVICTION_CAPACITY = 20;
	public static int LOADING_THREADS = 2;
	public static int EVICTIONCOUNT = 10;


	private SessionServer(ARME arme) {
		this.arme = arme;
		this.sessionCounter = 0;
		this.mapLock = new Object();
		this.queLock = new Object();
	
		m_sessionMap = new HashMap<String, Object>();
		m_sessionList = new ArrayList<Object>();
		m_loadingQueue = new LinkedBlockingQueue<Object>();
	}
	
	public static SessionServer newInstance( ARME arme ) {
		return new SessionServer(arme);
	}

	/**
	 * The eviction count is derived from the capacity, for example capacity 20 at 50 percent gives
	 * 10. At 1 percent, 0.2 truncates to 0 and is raised to 1, so each cleanup removes at least
	 * one session. If a NumberFormatException is thrown, values assigned before it stay and the
	 * later ones keep their old values.
	 */
	public void initConfigFromATZMBean(ASIAuthorizerMBean mbean) {
		try {
			EVICTION_CAPACITY = mbean.getSessionEvictionCapacity();
			AuthorizationSession.EXPIRATION_INTERVAL = mbean
					.getSessionExpirationSec().intValue() * 1000;
			double percentage = mbean.getSessionEvictionPercentage()
					.doubleValue() / 100.0D;
			EVICTIONCOUNT = Math.max((int) (EVICTION_CAPACITY * percentage), 1);
		} catch (NumberFormatException e) {
			logDebug("Catch number format exception: " + e.getCause()
					+ e.getMessage());
		}

		logDebug("evictionCapacity is " + EVICTION_CAPACITY);
		logDebug("sessionExpirationSec is "
				+ AuthorizationSession.EXPIRATION_INTERVAL);
		logDebug("evictionCount is " + EVICTIONCOUNT);
	}

	/**
	 * Only the "loadingThreads" property is read; when it is absent or not a number,
	 * LOADING_THREADS keeps its current value.
	 */
	public void init(ASIAuthorizerMBean mbean) throws ArmeRuntimeException {
		Properties config = arme.getArmeConfigInstance().getArmeProperties();


		String threadsNumber = config.getProperty("loadingThreads");
		try {
			if (null != threadsNumber) {
				LOADING_THREADS = Integer.parseInt(threadsNumber);
			}
		} catch (NumberFormatException e) {
			logDebug("Catch number format exception: " + e.getCause()
					+ e.getMessage());
		}
	}

	public void start() throws ArmeRuntimeException {
	}
	/**
	 * Returns the mark the caller must pass to getSession and done later. Every map and list
	 * change happens under mapLock, so the existence check, the cleanup and the insert are atomic
	 * with respect to other callers.
	 */
	public String startSession( SubjectVector subjectVector, boolean needGroups) 
			throws InterruptedException, BadParameterException {

		logDebug("Initializing session for " + subjectVector.user());
		String mark = generateMark(subjectVector);
		AuthorizationSession atzSession;

		synchronized (this.mapLock) {
			atzSession = new AuthorizationSession(subjectVector, mark, this.arme);
			
			logDebug("Session for " + subjectVector.user() + " : " + mark + " created.");
			// Drop any existing session stored under the same mark

			Object as = m_sessionMap.get(mark);
			if (null != as) {
				// Removed from both structures so the key is not listed twice, which would make
				// cleanup meet a stale key.
				m_sessionMap.remove(mark);
				m_sessionList.remove(mark);
			}

			// Checked before the insert, so the map can reach EVICTION_CAPACITY + 1 entries before
			// the next call triggers cleanup.
			if (this.m_sessionMap.size() > EVICTION_CAPACITY) {
				logDebug("Map exceeded eviction capacity.  Cleaned up");
				cleanup();
			}

			this.m_sessionMap.put(mark, atzSession);
			this.m_sessionList.add(mark);
			logDebug("New session successfully inserted into cache.");

			// Without user attributes there is nothing to load, so the session is marked ready at
			// once; otherwise it waits on the loading queue.
			if (false == arme.useUserAttributes) {
				atzSession.setDataLoaded(true);
			} else {
				queueSession(atzSession);
			}

		}
		return mark;
	}

	/**
	 * Format is "&", the first subject's id, "!", the epoch seconds, then the counter with no
	 * separator; id bob at second 1000 with counter 7 gives "&bob!10007". The counter makes marks
	 * created in the same second differ.
	 */
	private String generateMark(SubjectVector subjectVector) {
		StringBuffer markBuffer = new StringBuffer();
		markBuffer.append("&");
		markBuffer.append(subjectVector.userid(0));
		long a = System.currentTimeMillis() / 1000L;
		markBuffer.append("!");
		markBuffer.append(a);
		long b;
		// countUp and getCounter also lock this, so holding it here makes the read and increment
		// one step; two calls never get the same counter value.
		synchronized (this) {
			b = getCounter();
			countUp();
		}
		markBuffer.append(b);
		String mark = markBuffer.toString();
		return mark;
	}

	// cleanup method is called when Map size exceeds eviction capacity
	private void cleanup() {
		// The snapshot keeps indexes stable while entries are removed from the live list. Walking
		// it oldest first, it drops the first EVICTIONCOUNT keys unconditionally. After that it
		// drops expired sessions and stops at the first one still valid, so newer sessions are
		// never examined. The last key in the snapshot is never examined. Callers must already
		// hold mapLock.
		Object[] objs = this.m_sessionList.toArray();
		long now = System.currentTimeMillis();
		for (int i = 0; i < objs.length - 1; i++) {
			if (i < EVICTIONCOUNT) {
				this.m_sessionMap.remove(objs[i]);
				this.m_sessionList.remove(objs[i]);
				logDebug("session:" + i + " is purged due to order");
			} else {
				// Every key in the list is expected to map to an AuthorizationSession still
				// present in the map.
				AuthorizationSession as = (AuthorizationSession) this.m_sessionMap
						.get(objs[i]);
				if (!as.isExpired(now)) {
					return;
				}
				this.m_sessionMap.remove(objs[i]);
				this.m_sessionList.remove(objs[i]);
				logDebug("Expired session:" + objs[i] + "is purged");
			}
		}
	}

	private synchronized void countUp() {
		sessionCounter += 1L;
	}

	private synchronized long getCounter() {
		return sessionCounter;
	}

	/**
	 * An expired session is removed when it is found, and NotFoundException is thrown for it. A
	 * null or unknown marker also gives NotFoundException. Any other failure becomes
	 * ArmeRuntimeException.
	 */
	public AuthorizationSession getSession(String marker)
			throws NotFoundException, ArmeRuntimeException {
		AuthorizationSession atzSession;
		if (null == marker) {
			throw new NotFoundException("Invalid session name");
		}

		synchronized (mapLock) {
			try {
				logDebug("Session " + marker + " requested.");
				atzSession = (AuthorizationSession) this.m_sessionMap
						.get(marker);
				if (null == atzSession) {
					throw new NotFoundException("Session not found");

				}
				if (atzSession.isExpired()) {
					m_sessionMap.remove(marker);
					m_sessionList.remove(marker);
					logDebug("Session " + marker
							+ " did expire.  Cleaned up.");
					throw new NotFoundException("Session expired");
				}
				atzSession.updateSubjectVectorIndex();
			} catch (NotFoundException e) {
				throw e;
			} catch (Exception e) {
				logDebug("Unknown exception caught when getting session.");
				throw new ArmeRuntimeException("Unresolved session exception");
			}
		}
		return atzSession;
	}

	/**
	 * Reuses a live session stored under the bare user name, or creates one whose subjects are the
	 * user and the "allusers" group in the user's directory. Every failure, including a bad user
	 * name, is rethrown as ArmeRuntimeException.
	 */
	public AuthorizationSession getDelegatorSession(String user)
			throws NotReadyException, ArmeRuntimeException {
		try {
			logDebug("Delegator session for " + user + " requested.");

			AuthorizationSession atzSession = getSessionByUser(user);
			if (null != atzSession) {
				return atzSession;
			}
			SubjectVector sv = new SubjectVector();
			Subject s;
			s = new Subject(user);

			sv.addSubject(s);
			Subject sau = new Subject("allusers", sv.userdir(), false);

			sv.addSubject(sau);

			// Looks in the cache again after building the subject vector, before taking mapLock
			// for the insert.
			atzSession = getSessionByUser(user);
			if (null != atzSession) {
				return atzSession;
			}
			synchronized (mapLock) {
				atzSession = new AuthorizationSession(sv, user, this.arme);
				logDebug("Delegator session for " + user + " created.");

				if (this.m_sessionMap.size() > EVICTION_CAPACITY) {
					cleanup();
				}

				this.m_sessionMap.put(user, atzSession);
				this.m_sessionList.add(user);
				logDebug("New session successfully inserted into cache.");
				atzSession.updateSubjectVectorIndex();

				if (false == this.arme.useUserAttributes) {
					atzSession.setDataLoaded(true);
				} else {
					queueSession(atzSession);
				}

				return atzSession;
			}
		} catch (Exception e) {
			logDebug("Exception caught when getting delegator session.");
			throw new ArmeRuntimeException("Delegator session exception");
		}
	}

	/**
	 * Returns null both when nothing is cached and when the cached session had expired; the
	 * expired entry is removed in that case.
	 */
	private AuthorizationSession getSessionByUser(String user)
			throws ArmeRuntimeException, BadParameterException, BaseException {
		synchronized (this.mapLock) {
			AuthorizationSession atzSession = (AuthorizationSession) this.m_sessionMap
					.get(user);

			if (null != atzSession) {
				if (!atzSession.isExpired()) {
					logDebug("Delegator session for " + user
							+ " found in cache.");
					atzSession.updateSubjectVectorIndex();
					return atzSession;
				}
				logDebug("Delegator session for " + user + " did expire.");
				m_sessionMap.remove(user);
				m_sessionList.remove(user);
			}
			return null;
		}
	}

	/**
	 * Unknown or already-removed markers are ignored, so calling this twice is harmless.
	 */
	public void done(String marker) {
		synchronized (this.mapLock) {
			Object session = this.m_sessionMap.get(marker);
			if (null != session) {
				this.m_sessionMap.remove(marker);
				this.m_sessionList.remove(marker);
				logDebug("Session " + marker + " done.");
			}
		}
	}

	/**
	 * The queue is unbounded, so put does not wait for space.
	 */
	private void queueSession(Object as) throws InterruptedException {
		synchronized (queLock) {
			m_loadingQueue.put(as);
		}
	}
	private static void logDebug(String message) {
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine(message);
		}
	}
	/**
	 * Enqueues the same plain Object once per configured loading thread, in the same queue that
	 * carries sessions.
	 */
	public void clearQueueSessionThreads() throws InterruptedException {
		if (null != m_loadingQueue) {
			Object quitObject = new Object();
			
			for (int i = 0; i < LOADING_THREADS; i++) {
				queueSession(quitObject);
			}
		}
	}	

}
