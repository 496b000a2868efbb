package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.jalrazo.ASI;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.EvictableCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The default implementation of the CredentialsMgr interface.
 */
class CredentialsMgrImpl implements CredentialsMgr
{
    private static final String CLASSNAME = CredentialsMgrImpl.class.getName();
    private static final Logger LOGGER = Logger.getLogger( CLASSNAME );

    private String _domain;
    private String _location;
    private String _application;
    private Map<Object, Object> _creds;
    private CredentialsMgr_ca _cm;

    // this stores the attributes, for this location/app that should be cached
    private boolean                   _useAdaptiveAttributeList = false;
    private int                       _adaptiveAttributeLimit;
    private int                       _adaptiveAttributeEvictPercentage;
    private EvictableCache            _sharedAdaptiveAttributeList;
    private AdaptiveAttributeListSource _sharedAdaptiveAttributeListSource;     // this will be the EvictableCache.Source for _sharedAdaptiveAttributeList

    // Reference to the underlying ARME object
    private final ARME arme;

    /**
     * EvictableCache.Source that creates an empty List for each loaded key.
     */
    private static class AdaptiveAttributeListSource
    implements EvictableCache.Source
    {
        public AdaptiveAttributeListSource()
        {
        }

        public Object load(Object key)
        {
            return( new ArrayList() );

        }

        public void evict(Object value)
        {
            // shouldn't need to do any special cleanup here
        }

    }

    /**
     * Constructor.
     *
     * @param domain name of domain that this mgr will be controlling access in
     * @param location this mgr is constructed
     * @param application this mgr is constructed, must be null
     * @param arme Reference to the underlying ARME object
     * @throws BadParameterException
     *     if application is not null.
     */
    CredentialsMgrImpl( String domain, String location, String application, ARME arme ) throws BadParameterException
    {
        _domain      = domain;
        _location    = location;
        this.arme = arme; 
        if( application != null )
            throw new BadParameterException( "application must be null" );
        _application = application; // is always null

        _creds       = new HashMap<Object, Object>();
        _cm          = new CredentialsMgr_ca( domain, location, application, arme );
        
        // determine if there is an adaptive attribute tracker
        String useAdaptiveList = ASI.getUseAdaptiveAttributeTracker();
        boolean sharedList = false;			// keeps track if a shared list is used or a per-object list is used
        if( useAdaptiveList.equals("shared") )
        {
            _useAdaptiveAttributeList = true;
            sharedList = true;
        }
        else if( useAdaptiveList.equals("private") )
        {
            _useAdaptiveAttributeList = true;
            sharedList = false;
        }

        if( _useAdaptiveAttributeList )
        {
            _adaptiveAttributeLimit = ASI.getAdaptiveAttributeTrackerLimit();
            _adaptiveAttributeEvictPercentage = ASI.getAdaptiveAttributeTrackerEvictPercentage();

            // create the list source (not used for private list)
            _sharedAdaptiveAttributeListSource = new AdaptiveAttributeListSource();

            if( sharedList )
            {
                _sharedAdaptiveAttributeList = new EvictableCache( "shared adaptive attribute list", _adaptiveAttributeLimit, _adaptiveAttributeEvictPercentage, _sharedAdaptiveAttributeListSource );
            }
        }
    }


    /**
     * This method is called by the JVM just before the object is
     * garbage collected.
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void finalize()
    {
        releaseAllCredentials();
    }


    /**
     * Interface with the underlying ARME relocateable layer
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void relocate()
    {
        _cm.relocate();
    }

    
    
    /**
    * Clone the Credentials Manager.
    * @return new CredentialsMgr.
    */
    public Object clone()
    {
        try
        {
            return( new CredentialsMgrImpl( _domain, _location, _application, arme ) );
        }
        catch( BadParameterException bpe )
        {
            return( null );
        }
    }
        
    /**
     * Get the name of the domain this Credentials Manager is working against.
     *
     * @return the name of the domain that the CredentialsMgr is defined to work against.
     *
     */
    public String getDomainName()
    {
        return( _domain );
    }

    /**
     * Get the name of the location this Credentials Manager is working against.
     *
     * @return the name of the Location that the CredentialsMgr is defined to work against.
     *
     */
    public String getLocationName()
    {
        return( _location );
    }

    /**
     * Get the name of the application this Credentials Manager is working against. Always null.
     *
     * @return the name of the Application that the CredentialsMgr is defined to work against.
     *
     */
    public String getApplicationName()
    {
        return( _application );
    }

    /**
     * Create a credentials object for the given subject.
     * <p>
     * If authorization caching is enabled, a caching credentials object is returned.
     */
    public Credentials createCredentials(ARMESubject subject)
        throws BadParameterException
    {
        // create a caching credentials object if authorization caching is enabled
        if( ASI.getAuthorizationCacheEnabled() == true )
        {
            if( LOGGER.isLoggable( Level.FINE ) )
                LOGGER.fine( "creating caching credentials for " + subject.getUsername() );

            return( new CachingCredentialsImpl( _cm, subject ) );
        }

        return( new CredentialsImpl( _cm, subject ) );

    }

    /** {@inheritDoc} */
    public Credentials getCredentials( ARMESubject subject )
        throws BadParameterException
    {
        if( subject == null )
            throw new BadParameterException( "subject is null", 1 );

        String userId = subject.getUsername();
        Collection<?> subjectgroups = subject.getSubjectGroups();

        String key = null;

        if( subjectgroups != null )
            key = userId + subjectgroups.toString();
        else
            key = userId;

        synchronized( _creds )
        {
            if( _creds.containsKey( key ) == true )
                return( (Credentials)_creds.get( key ) );
        }

        Credentials creds = createCredentials( subject );
        synchronized( _creds )
        {
            if( _creds.containsKey( key ) == true )
                return( (Credentials)_creds.get( key ) );
            _creds.put( key, creds );
        }
        return( creds );
    }

    /** {@inheritDoc} */
    public void releaseCredentials( ARMESubject subject ) throws BadParameterException
    {
        if( subject == null )
            throw new BadParameterException( "subject cannot be null", 1 );

        String userId = subject.getUsername();
        Collection<?> subjectgroups = subject.getSubjectGroups();

        String key = null;

        if( subjectgroups != null )
            key = userId + subjectgroups.toString();
        else
            key = userId;

        synchronized( _creds )
        {
            if( _creds.containsKey( key ) == false )
            {
                if( subjectgroups != null )
                    throw new BadParameterException( "userid " + userId + " with subjectgroups " + subjectgroups + " is unknown", 1 );
                throw new BadParameterException( "userid " + userId + " is unknown", 1 );
            }
            _creds.remove( key );
        }
    }

    /** {@inheritDoc} */
    public void releaseCredentials( Credentials creds ) throws BadParameterException
    {
        if( creds == null )
            return;

        synchronized( _creds )
        {
            Iterator<?> i = _creds.entrySet().iterator();
            for(;;)
            {
                if( i.hasNext() == false )
                    break;

                Map.Entry<?, ?> me = (Map.Entry<?, ?>)i.next();
                if( me.getValue() == creds )
                {
                    i.remove();
                    return;
                }
            }
        }

        throw new BadParameterException( "Supplied Credentials object was not created by this CredemtialsMgr" );
    }

    /** {@inheritDoc} */
    public void releaseAllCredentials()
    {
        synchronized( _creds )
        {
            _creds.clear();
        }
    }

    /** {@inheritDoc} */
    public Collection<?> getExternalAttributeNames()
    {
    	return( _cm.getExternalAttributeNames() );
    }

    /** {@inheritDoc} */
    public Collection<?> getExternalAttributeNames( String application )
    {
    	return( _cm.getExternalAttributeNames( application ) );
    }

    /** {@inheritDoc} */
    public int getPolicyId()
    {
        return( _cm.getPolicyId() );
    }
}
