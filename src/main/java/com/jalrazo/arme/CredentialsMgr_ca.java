package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationServer;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.ASI;
import com.jalrazo.AutoRelocater;
import com.jalrazo.BadParameterException;
import com.jalrazo.PolicyIdSource;
import com.jalrazo.Relocatable;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.oes.holders.BooleanHolder;
import oracle.security.oes.holders.LongHolder;
import oracle.security.oes.holders.StringHolder;

/**
 * Credential Manager implementation backed by the ARME authorization server.
 */
class CredentialsMgr_ca implements Cloneable, Relocatable, PolicyIdSource
{
    private static final String CLASSNAME = CredentialsMgr_ca.class.getName();
    private static final Logger LOGGER = Logger.getLogger( CLASSNAME );

    private String _domain;
    private String _location;
    private String _application;
    
    // Reference to the underlying ARME object
    private final ARME arme;
    /**
     * Constructor.
     *
     * @param domain the domain to attach the Credentials Manager to
     * @param location the location to attach the Credentials Manager to, may be null
     * @param application may be null.
     * @param arme Reference to the underlying ARME object
     * @throws BadParameterException A bad parameter was passed to a method.
     */
    public CredentialsMgr_ca( String domain, String location, String application, ARME arme ) throws BadParameterException
    {
        _domain = domain;
        _location = location;
        _application = application;

        if( ASI.getAutoRelocateEnabled() )
        {
            AutoRelocater ar = ASI.getAutoRelocater();
            ar.registerAsAutoRelocatable( this );
        }
        
        // Set the arme variable
        this.arme = arme;
        
        if( ASI.getLazyActivationEnabled() == false )
            relocate();
    }

    /**
     * This method is called by the JVM just before the object is
     * garbage collected.
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void finalize()
    {
    }

    /**
     * Interface with the underlying ARME relocateable layer
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void relocate()
    {
    }

   
    /**
     * Get the list of external attribute names from the engine.
     */
    public List<?> getExternalAttributeNames()
    {
        return( getExternalAttributeNames( _application ) );
    }

    /**
     * Get the list of external attribute names from the engine.
     */
    public List<?> getExternalAttributeNames( String application )
    {
        List<?> result = null;

        try
        {
        	AuthorizationServer as = arme.atzServerInstance;
            AttributeValue attr = as.queryExternalAttributes( application );
            if ( attr != null ) {
               result = new ArrayList<Object>( attr.size() );
               for( int i=0; i < attr.size(); i++  )
                   ((List<Object>)result).add( attr.elementAtOperator( i ) );
            } else {
                if( LOGGER.isLoggable(Level.FINE ) )
                    LOGGER.fine( "CredentialsMgr_ca: queryExternalAttributes: No Attributes returned. Return empty List" );
                result = new ArrayList<Object>();
            }
            return( result );
        }
        catch( ArmeRuntimeException are )
        {
            if( LOGGER.isLoggable(Level.FINE ) )
                LOGGER.fine( "queryExternalAttributes: catch ArmeRuntimeException. Return empty List" );
            return( new ArrayList<Object>() );
        }
    }

    


    /**
     * Get the policy id for the domain that this CredentialMgr was created in.
     */
    public int getPolicyId()
    {
        long policyid = -10000L;

        AuthorizationServer as = arme.atzServerInstance;
        LongHolder policyIDHolder = new LongHolder();
        StringHolder domain = new StringHolder();
        StringHolder location = new StringHolder();
        StringHolder localname = new StringHolder();
        StringHolder directory = new StringHolder();
        BooleanHolder isActive = new BooleanHolder();

        as.queryDeployment( policyIDHolder, domain, location, localname, directory, isActive );

        if ( policyIDHolder != null )
            policyid = policyIDHolder.value;

        return( (int)policyid );
    }
    
    public String getApplicationName()
    {
        return _application;
    }

    public String getDomainName()
    {
        return _domain;
    }

    public String getLocationName()
    {
        return _location;
    }

    public ARME getARME() {
    	return arme;
    }
    
    
}
