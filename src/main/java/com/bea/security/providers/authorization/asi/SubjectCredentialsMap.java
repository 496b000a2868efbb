/*
 * Maps WebLogic subjects to ARME credentials and caches the credentials in an evictable cache
 * keyed by subject identity. The static initialize method sets up the global ASI configuration
 * once per process. Each instance reads its cache limits, connects to the domain service and
 * credentials manager, and registers itself as an application-update listener. On a cache miss,
 * load turns the subject into an ARMESubject and asks the credentials manager for credentials;
 * evicted credentials are released with done(). JPS events, policy refreshes and
 * invalidatePolicyCache all flush the whole cache, while removeUserCredentials drops only one
 * user's entries and each flush stamps the flush time in the statistics.
 */
package com.bea.security.providers.authorization.asi;

import com.bea.security.principal.ALESDirectory;
import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.bea.security.providers.utils.Messages;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.DomainService;
import com.jalrazo.DomainServiceFactory;
import com.jalrazo.InternalException;
import com.jalrazo.PolicyIdSource;
import com.jalrazo.arme.ARMEFactory;
import com.jalrazo.arme.ARMESubject;
import com.jalrazo.arme.Credentials;
import com.jalrazo.arme.CredentialsMgr;
import com.jalrazo.util.Config;
import com.jalrazo.util.EvictableCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.JpsException;
import oracle.security.jps.az.runtime.listener.AppUpdateListener;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.JpsEvent;
import oracle.security.jps.service.JpsEventListener;

import weblogic.security.SubjectUtils;
import weblogic.security.spi.InvalidPrincipalException;

/**
 * A subject credential map. This object provides a map between WebLogic subjects and ARME credentials.
 */
public class SubjectCredentialsMap implements EvictableCache.Source, 
    				  AppUpdateListener, JpsEventListener {

	/**
	 * Holds Credentials values under SubjectWrapper keys, with this object as its source and
	 * _cacheMap as its backing store.
	 */
	private EvictableCache _credCache; 

	/**
	 * Handler method for receiving JPS events.
	 * Any event clears the credentials cache.
	 * 
	 * @param event  JPS event
	 * 
	 * @throws JpsException failed to process the event.
	 */
	public void handle(final JpsEvent event) throws JpsException {      
	  // Every JPS event, whatever its type, flushes all cached credentials.
	  this.clear();
	}
	
  /* (non-Javadoc)
   * @see oracle.security.jps.az.runtime.listener.AppUpdateListener#refreshApplicationPolicy(java.lang.String)
   */
  public void refreshApplicationPolicy(String appName) {
    this.clear();
  }

	/**
	 * Cache key that compares subjects by object identity, so two distinct Subject instances with
	 * the same principals get separate cache entries.
	 */
	public static class SubjectWrapper {
		private Subject _subject;

		public SubjectWrapper(Subject subject) {
			_subject = subject;
		}

		public int hashCode() {
			// Identity hash to stay consistent with the == comparison in equals.
			return System.identityHashCode(_subject);
		}

		public boolean equals(Object other) {	  
			Subject otherSubject = null;
			if (other != null ) {
				try {
					otherSubject = ((SubjectWrapper)other).getSubject();
				}	catch (ClassCastException cce) {
					// Any object that is not a SubjectWrapper is never equal.
					return false;
				}
			}
        
			return _subject == otherSubject;
		}

		public Subject getSubject() {
			return _subject;
		}
	}

	/**
	 * Static and synchronized on the class, so concurrent callers run ASIinit one at a time.
	 */
	public synchronized static void initialize( final ASIAuthorizerMBean mbean,
	                                            final Properties mbeanProps ) throws BadParameterException
  {
    ASIinit( mbean, mbeanProps );
  }

  public synchronized static void shutdown( ) 
  {
    ASI.shutdown( );
  }
	
	private static void ASIinit( ASIAuthorizerMBean mbean, 
                               final Properties mbeanProps )
  {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("ARME API initializing");
    }

		try {     
		  
        // 1. prepare config
        final Config config = new Config( Text.ASI_CONFIG_SCOPE, Text.ASI_CONFIG_SCOPE, true );
        ASI.addConfigKeywords( config );

        // 2. this gets the default config stuff loaded in    
        config.check( mbeanProps );

        // 3.  then we need ASI to load it all
        ASI.init(config);
        
        // set whether user should attribute tracker to prepull
        String attributePreLoader = mbean.getPreLoadAttributes();
        // Any value other than the private or shared constant, including an unrecognised one,
        // selects the no-preload tracker. A null value throws here and is wrapped by the catch
        // below.
        if (attributePreLoader.equals(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE)){
        	ASI.setUseAdaptiveAttributeTracker(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE_ASI);
        } else if (attributePreLoader.equals(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED)) {
        	ASI.setUseAdaptiveAttributeTracker(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED_ASI);
        }
        else {
        	ASI.setUseAdaptiveAttributeTracker(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_NONE_ASI);
        }
        
        // If an ARME port is configured, point the default domain at the local ARME address.
        String sysPropArmePort = mbeanProps.getProperty( Text.WLES_CONFIG_ARME_PORT );
        
        // When a port is set, the default domain gets a one-element address list made of the
        // server prefix, the local address, the port prefix and the port.
        if( sysPropArmePort != null ) {
          String armeAddress = Text.SERVER_ADDRESS_PREFIX + Text.LOCAL_SERVER_ADDRESS + Text.PORT_PREFIX + sysPropArmePort;
          LOGGER.fine("arme address is " + armeAddress);
          Map<Object,Object> armeAddressMap = new HashMap<Object,Object>();
          Collection<Object> addressList = new ArrayList<Object>(1);
          addressList.add( armeAddress );
          armeAddressMap.put( Text.ASI_DOMAIN_DEFAULT, addressList );
          ASI.setARMEAddresses( armeAddressMap );
        }
      } 
      catch (Exception e) {
        // Every failure, checked or not, is logged and rethrown as InternalException carrying only
        // the message text.
        String tmpMsg = "exception in SubjectCredentialsMap.initialize";
        LOGGER.log(Level.SEVERE, "JPS-03180", tmpMsg);
        LOGGER.log(Level.SEVERE, "JPS-03164", e);
        throw new InternalException(e.toString());
      }
    }

 	public SubjectCredentialsMap(final ASIAuthorizerMBean mbean, 
 	                             String domain, 
 	                             String location,
 	                             final ARME arme1 ) throws BadParameterException {
    if (LOGGER.isLoggable(Level.FINE)) {
      LOGGER.fine("Creating new SubjectCredentialsMap for\n\tdomain: " + domain + "\n\tlocation: " + location);
    }
    
    // The engine gets a back-reference to this map before the credentials manager is created from
    // the same engine in connect.
    this.arme = arme1;
    arme1.setSubjectCredentialsMap(this);
    
		_credMgr = null;
		// A null domain or location falls back to the defaults.
		_asiDomain = domain == null ? Text.ASI_DOMAIN_DEFAULT : domain;
		_asiLocation = location == null ? Text.ASI_LOCATION_DEFAULT : location;
		
		// Must run before the cache is built, because the cache reads the eviction capacity and
		// percentage fields that it sets.
		readConfig( mbean );
		
		_cacheMap = new ConcurrentHashMap();
    
    _credCache = new EvictableCache("Authorization Session", 
        _sessionEvictionCapacity, _sessionEvictionPercentage, this, _cacheMap);

		// Sets _credMgr, which load needs when the cache first asks for credentials.
		connect();
		
		// Register as application update listener so that the cache is flushed
		// when application policies are refreshed.
		arme.getPDPService().getAppUpdateListenerRegistry().registerListener(this);
	}

	public void clear() {
      // Each evicted entry goes through evict, which releases its credentials.
      _credCache.evictAll();
      resetCacheFlushTime();
  }

	public Object load(Object o) {

		Credentials creds = null;
		// Keys must be SubjectWrapper instances; getCredentials always builds one.
		Subject subject = ((SubjectWrapper)o).getSubject();
		if (LOGGER.isLoggable(Level.FINE)) {
	    LOGGER.fine("searching for creds on " + subject + " in ARME");
		}

		ARMESubject armeSubject = getARMEUser(subject);
		if (LOGGER.isLoggable(Level.FINE)) {
	    LOGGER.fine("ARME subject is " + armeSubject);
		}

		try {
			creds = _credMgr.createCredentials(armeSubject);
		}	catch (BadParameterException e) {
			// A subject the manager rejects is reported as an invalid principal.
			throw new InvalidPrincipalException(e.toString());
		}
		
		return creds;
	}

	public void evict(Object c) {
	  Credentials creds = (Credentials)c;
	  
	  // Null entries are skipped; otherwise done() releases the credentials as they leave the
	  // cache.
	  if ( creds != null ) 
	  {
	    creds.done();
	  }
	}

	public Credentials getCredentials(Subject subject) throws InvalidPrincipalException {
		// A fresh wrapper per call; the same Subject instance matches its earlier entry through
		// identity equality.
		return (Credentials)_credCache.get(new SubjectWrapper(subject));
	}

	private void readConfig( final ASIAuthorizerMBean mbean ) {
		_sessionEvictionCapacity = mbean.getSessionEvictionCapacity();
		_sessionEvictionPercentage = mbean.getSessionEvictionPercentage();
		_directory = mbean.getDirectory();
		_anonymousUserName = mbean.getAnonymousSubjectName();
	}

    public String getDirectoryName()
    {
      return _directory;
    }
	public ARMESubject getARMEUser(Subject subject) throws InvalidPrincipalException {
		String username = null;
		Set groups = null;

		// A subject with no principals maps to the configured anonymous user with no groups. An
		// empty group set is also passed as null.
		if (subject.getPrincipals().isEmpty()) {
      username = _anonymousUserName;
		} else	{			
			username = SubjectUtils.getUsername(subject);
					
			groups = SubjectUtils.getGroupNames(subject);
			if (groups.isEmpty()) {
			   groups = null;
			}
		}
		
		// The ARME directory is a fixed constant, not the configured _directory or the subject's
		// directory principal.
		String dir = Text.HARD_CODE_DIRECTORY; 
		try {
		  return new ARMESubject( username, dir, groups, false );
		} catch ( BadParameterException bpe ) {
				throw new InvalidPrincipalException( bpe.toString() );
		}
	}
	
	private void connect() {
		try {
			this._ds = DomainServiceFactory.createDomainService( _asiDomain, _asiLocation );
			this._credMgr = ARMEFactory.createCredentialsMgr( _asiDomain, _asiLocation, null, this.arme );
		} catch (Exception e) {
			// Any connection failure is rethrown as InternalException with the message text only.
			throw new InternalException(e.toString());
		}
	}

	/**
	 * Shared with the cache and read directly by removeUserCredentials and getStatistics. Its
	 * concurrent type lets the key scan run while other threads change the cache.
	 */
	private Map<Object, Object> _cacheMap = null;
	/**
	 * Running hit, query and flush-time counters; every write locks on this object.
	 */
	private CacheStatistics _atzStatistics = new CacheStatistics();

	private String _asiDomain;
	private String _asiLocation;
	private String _directory;
	private DomainService _ds;
	private CredentialsMgr _credMgr;
	private int _sessionEvictionCapacity;
	private int _sessionEvictionPercentage;
    private String _anonymousUserName; 
	private final ARME arme;

  
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, SubjectCredentialsMap.class);

  /**
   * user must match exactly, e.g. directory "dirA" and username "alice" give "//user/dirA/alice/".
   * Matching keys are gathered first and removed after the scan.
   */
  public void removeUserCredentials(String user)
  {
    LOGGER.fine("Requested Atz cache flushing for user: " + user);
    
    // loop through the cache map
    Iterator it = _cacheMap.keySet().iterator();
    SubjectWrapper wrapper = null;
    java.util.ArrayList<Object> deletekeyList = new java.util.ArrayList<Object>();
    
    while (it.hasNext())
    {
      wrapper = (SubjectWrapper)it.next();
      Subject subj = wrapper.getSubject();
      
      String subjName = 
      	  "//user/"
      		+ getDirectoryFromSubject(subj) + "/" 
      		+ SubjectUtils.getUsername(subj) 
      		+ "/";
      
      LOGGER.fine("Checking subject: " + subjName);

      if ( subjName.equals(user) )
      {
        deletekeyList.add(wrapper);
        LOGGER.fine("Found matching name, adding to delete list...");
      }
    }	//	while ( loop through the list of keys )
    
    Iterator keyIt = deletekeyList.iterator();
    while(keyIt.hasNext())
    	_credCache.remove(keyIt.next(), true);

    resetCacheFlushTime();
  }

  private String getDirectoryFromSubject(Subject user)
  {
	  // With no directory principal the configured directory is used. More than one throws
	  // InvalidPrincipalException, which aborts removeUserCredentials before any entry is removed.
	  Set dir = user.getPrincipals(ALESDirectory.class);
	  if (dir == null || dir.isEmpty())
	  {
		  LOGGER.fine("no directory principal in Subject");
		  return _directory;
	  }
	  LOGGER.fine("dir size=" + dir.size());
	  if (dir.size() > 1)
	  {
		  throw new InvalidPrincipalException(Messages.getString("com.bea.security.providers.authorization.asi.SubjectCredentialsMap.1"));
	  }
	  Iterator it = dir.iterator();
	  String dirName = ((ALESDirectory)it.next()).getName();
	  LOGGER.fine("dir name=" + dirName);
	  
	  return dirName;
  }

  public int getSessionEvictionCapacity()
  {
      return _sessionEvictionCapacity;
  }

  public int getSessionEvictionPercentage()
  {
      return _sessionEvictionPercentage;
  }
  
  public CacheStatistics getStatistics()
  {
      // Returns a new snapshot object; the entry count is read from the live map, so it can change
      // right after.
      CacheStatistics statistics = new CacheStatistics();
      statistics.setCacheEntries(_cacheMap.size());
      statistics.setCacheHits(_atzStatistics.getCacheHits());
      statistics.setCacheQueries(_atzStatistics.getCacheQueries());
      statistics.setLastFlushTimeStamp(_atzStatistics.getLastFlushTimeStamp());
      return statistics;
  }
  
  public void incAtzCacheHits()
  {
      // Locking on the statistics object keeps concurrent read-add-write increments from losing
      // counts.
      synchronized(_atzStatistics)
      {
          _atzStatistics.setCacheHits(_atzStatistics.getCacheHits() + 1);
      }
  }
  
  public synchronized void incAtzCacheQueries()
  {
      synchronized(_atzStatistics)
      {
          _atzStatistics.setCacheQueries(
              _atzStatistics.getCacheQueries() + 1);
      }
  }

  // Invalidates the cached credentials and with them their policy caches.
  public void invalidatePolicyCache() 
  {
    clear();
  }
 
  // Returns the credentials manager as the source of policy ids.
  public PolicyIdSource getPolicyIdSource() 
  {
    // The credentials manager also serves as the policy id source; it is null only if connect has
    // not yet run.
    return _credMgr; 
  }

  public synchronized void resetCacheFlushTime()
  {
      synchronized(_atzStatistics)
      {
          // Stored as epoch milliseconds and copied into every statistics snapshot.
          _atzStatistics.setLastFlushTimeStamp(System.currentTimeMillis());
      }
  }

}
