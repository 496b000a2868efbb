package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.ConstAttributeElement;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.oes.holders.LongHolder;

/**
 * The default implementation of Credentials interface.
 */
class CredentialsImpl implements Credentials
{
    /** Domain the Credential is in */
    private String _domain;
    /** Location the Credential is in */
    private String _location;
    /** Application the Credential is in */
    private String _application;
    /** Subject object with file based credential information */
    private ARMESubject  _subject;
    /** Current Attribute list */
    private Map<Object, Object> _attrs;
    /** Current Credential Manager associated with this object */
    private CredentialsMgr_ca _mgr;
    /** Credential_ca implementation */
    private Credentials_ca _cred;

    /**
     * Constructor.
     *
     * @param m the CredentialsMgr_ca constructing this object
     * @param subject the ARMESubject that contains the file based credential
     * @throws BadParameterException thrown if an invalid parameter value was specified
     */
    protected CredentialsImpl( CredentialsMgr_ca m, ARMESubject subject ) throws BadParameterException
    {
        _mgr         = m;
        _domain      = _mgr.getDomainName();
        _location    = _mgr.getLocationName();
        _application = _mgr.getApplicationName();
        _subject     = subject;
        _attrs       = new HashMap<Object, Object>();
        _cred        = new Credentials_ca( _mgr, _subject );
    }

    /**
     * Get the list of Attributes that the engine will query from external systems at run time.
     *
     * @return the list of Attribute names (java.lang.String) as read from the WLES deployment descriptor
     *
     */
    public Collection<?> getExternalAttributeNames()
    {
        return( _mgr.getExternalAttributeNames() );
    }

    /**
     * Get the list of Attributes that the engine will query from external systems at run time.
     *
     * @param application the application name to get external Attribute names from.
     *
     * @return the list of Attribute names (java.lang.String) as read from the WLES deployment descriptor
     *
     */
    public Collection<?> getExternalAttributeNames(String application)
    {
        return( _mgr.getExternalAttributeNames( application ) );
    }

    /**
     * Clone a copy of this Credentials object.  The clone shares the manager and subject of
     * this object but starts with an empty attribute list.
     *
     * @return the cloned object or null if an error occurred during cloning
     */
    public Object clone()
    {
        try
        {
            return( new CredentialsImpl( _mgr, _subject ) );
        }
        catch( BadParameterException bpe )
        {
            return( null );
        }
    }

    /**
     * Get the ARMESubject object thats
     * passed in during object construction.
     *
     * @return the subject of this Credentials object.
     *
     */
    public ARMESubject getARMESubject() {
    	return _subject;
    }

    /**
     * Get the username contained in the ARMESubject object thats
     * passed in during object construction.
     *
     * @return the subject's user name.
     *
     */
    public String getUserId() {
    	return _subject.getUsername();
    }


    /**
     * Get the directory containing the subject being currently managed by this object.
     *
     * @return java.lang.String subject's directory.
     *
     */
    public String getDirectoryName() {
    	return( _subject.getDirectory() );
    }

    /**
     * Get the domain that this Credentials object is defined in.
     *
     * @return the name of the domain that the Credentials object is defined in.
     *
     */
    public String getDomainName()
    {
        return( _domain );
    }

    /**
     * Get the location within the domain that this Credentials object is defined in.
     *
     * @return the name of the location that the Credentials object is defined in.
     *
     */
    public String getLocationName()
    {
        return( _location );
    }

    /**
     * Get the application within the location that this Credentials object is defined in.
     *
     * @return the name of the application that the Credentials object is defined in.
     *
     */
    public String getApplicationName()
    {
        return( _application );
    }

    /**
     * Get the value of the specified Attribute.  The Attribute is searched for on the Attribute
     * list for the current Credentials object.  If the Attribute is not found a
     * BadParameterException is thown.
     *
     * @param name the name of the Attribute to get, cannot be null or
     *        zero-length string.
     * @return the Attribute value, or null if the Attribute value is null.
     * @throws BadParameterException  thrown if an invalid parameter value was specified
     */
    public Object getAttribute( String name ) throws BadParameterException
    {
        if( name == null || name.length() == 0 )
            throw new BadParameterException( "Attribute name must have value", 1 );

        return( getAttributeElement( name ).getValue() );
    }

    /**
     * Get the value of the specified Attribute in the specified type.  The Attribute is searched for on the
     * Attribute list for the current Credentials object.  If the Attribute is not found a BadParameterException is thown.
     *
     * @param name the name of the Attribute to get, returned value may be of any type, cannot be null
     *        or zero-length string.
     * @param type the desired type of the returned value, cannot be null
     * @return the Attribute value, or null if the Attribute value is null.
     * @throws BadParameterException  thrown if an invalid parameter value was specified
     * @throws UnsupportedTypeException thrown if the Attribute type is not supported
     * @throws TypeConversionException thrown if an Attribute value cannot be converted into a different type
     */
    public Object getAttributeAs( String name, Class<?> type ) throws BadParameterException, UnsupportedTypeException, TypeConversionException
    {
        if( name == null || name.length() == 0 )
            throw new BadParameterException( "Attribute name must have value", 1 );
        if( type == null )
            throw new BadParameterException( "type must have a value", 1 );

        return( AttributeElementFactory.getValueAs( getAttributeElement( name ), type ) );
    }

    /**
     * The Attribute of the given name, read under the Attribute list's lock.
     *
     * @throws BadParameterException  thrown if the Attribute is not found
     */
    private ConstAttributeElement getAttributeElement( String name ) throws BadParameterException
    {
        String key = name.toLowerCase();
        synchronized( _attrs )
        {
            if( _attrs.containsKey( key ) == false )
                throw new BadParameterException( "key " + name + " not found" );

            return( (ConstAttributeElement)_attrs.get( key ) );
        }
    }

    /**
     * Get all the Attributes set on this Credentials object.
     *
     * @return a collection of AttributeElements which are a deep copy of the internal Attribute list
     * for this object.  If there are no members, an empty Collection is returned.
     */
    public Collection<?> getAllAttributes()
    {
        List<?> c;
        synchronized( _attrs )
        {
            c = new ArrayList<Object>( _attrs.size() );
            Set<?> tmp = _attrs.entrySet();
            for( Iterator<?> itr = tmp.iterator(); itr.hasNext(); )
            {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)itr.next();
                ((List<Object>)c).add( (((AttributeElement)entry.getValue())).clone() );
            }
        }
        return( c );
    }

    /**
     * Sets an Attribute on this Credentials object.  If an Attribute by the same name is already set
     * in this Credentials object, then that Attribute is replaced by the specified Attribute.
     *
     * @param name the name of the Attribute to add, cannot be null or zero-length string.
     * @param value the Attribute value.
     * @throws BadParameterException thrown if an invalid parameter value was specified
     */
    public void setAttribute( String name, Object value )
        throws BadParameterException
    {
        if( name == null || name.length() == 0 )
            throw new BadParameterException( "Attribute name must have value", 1 );

        AttributeElement ae = AttributeElementFactory.createAttributeElement( name, value, true );

        synchronized( _attrs )
        {
            _attrs.put( name.toLowerCase(), ae );
        }
    }

    /**
     * Adds a collection of AttributeElements to this Crdentials object.  Existing members with
     * identical Attribute names are replaced by the incoming members.
     *
     * @param attributes the collection of AttributeElements, ignored if null
     * @exception BadParameterException  Thrown if any methods contain one or more
     *                                   of illegal parameters.
     */
    public void setAttributes( Collection<?> attributes )
        throws BadParameterException
    {
        if( attributes == null )
            return;

        // Check that each member is the correct type, that it is not null, and that
        // its name is not null
        for( Iterator<?> itr = attributes.iterator(); itr.hasNext(); )
        {
            ConstAttributeElement attr = (ConstAttributeElement)itr.next();
            if( attr == null )
                throw new BadParameterException( "AttributeElement cannot be null", 1 );
            if( attr.getName() == null )
                throw new BadParameterException( "AttributeElement name must have a value", 1 );
        }

        // Get all supplied AttributeElments into a temorary holding spot
        Map<Object, Object> attrs = new HashMap<Object, Object>();
        for( Iterator<?> itr = attributes.iterator(); itr.hasNext(); )
        {
            ConstAttributeElement attr = (ConstAttributeElement)itr.next();
            attrs.put( attr.getName().toLowerCase(), AttributeElementFactory.createAttributeElement( attr.getName(), attr.getValue(), true ) );
        }

        // Add all supplied AttributeElements to the internal list, replacing elements as necessary
        synchronized( _attrs )
        {
            _attrs.putAll( attrs );
        }
    }

    /**
     * Removes an attribute from this Credentials object.
     *
     * @param name the name of the Attribute to remove.
     * @return the removed Attribute's value
     * @throws BadParameterException  if the name is empty or the Attribute was not found
     */
    public Object removeAttribute( String name ) throws BadParameterException
    {
        if( name == null || name.length() == 0 )
            throw new BadParameterException( "AttributeElement name must have a value", 1 );

        String key = name.toLowerCase();
        ConstAttributeElement ae = null;
        synchronized( _attrs )
        {
            if( _attrs.containsKey( key ) == false )
                throw new BadParameterException( "key " + name + " not found" );

            ae = (ConstAttributeElement)_attrs.remove( key );
        }

        return( ae.getValue() );
    }

    /**
     * Removes all attributes from this Credentials object.
     *
     * @return the removed AttributeElements
     */
    public Collection<?> removeAllAttributes()
    {
        Collection<Object> result = new ArrayList<Object>();
        synchronized( _attrs )
        {
            result.addAll( _attrs.values() );
            _attrs.clear();
        }

        return( result );
    }

    /**
     * Interface with the underlying ARME relocateable layer
     *
     * @throws InterruptedException If relocateable is interrupted during locate
     * @throws BadParameterException If an invalid parameter value was encountered during locate.
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void locate() throws InterruptedException, BadParameterException
    {
        _cred.locate();
    }

    /**
     * Calling this method allows relocation to be requested by the application
     *
     * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
     */
    public void relocate()
    {
        _cred.relocate();
    }

    /**
      * Calling this method releases internal locks and thus allows the current object to be
      * re-located (depending on multiplexer rules).
      *
      * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
      */
     public void done()
     {
         _cred.done();
     }

     /**
       * This method is called by the JVM just before the object is
       * garbage collected.
       *
       * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
       */
     public void finalize()
     {
         _cred.finalize();
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @param computeRoles
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     protected AccessAllowed _accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             boolean           findAllFacts,
             Collection<?>     roles,
             boolean           computeRoles,
             LongHolder        cacheTimeoutMS,
             ExtendedContext   context,
             boolean           cacheDisabledForApp
     )
         throws BadParameterException, AttributeException
     {
         // Clear the return list [if present]
         if( evalResults != null )
             evalResults.clear();

         if( (object == null) || (object.length() == 0) )
         {
             if( _application == null )
                 throw new BadParameterException( "object cannot be empty when using shared application CredentialsManager" );
             else
                 object = _application;
         }
         if( object.charAt( 0 ) != '/' )
         {
             if( _application == null )
                 throw new BadParameterException( "object cannot be relative when using shared application CredentialsManager" );

             object = _application + '/' + object;
         }

         if( privilege == null || privilege.length() == 0 )
             throw new BadParameterException( "privilege must have a value", 1 );

         // Always try to create a priv/ type privilege
         if( privilege.charAt( 0 ) != '/' && privilege.equals( "any" ) == false )
             privilege = "//priv/" + privilege;

         // Copy the current internal Attribute list into a Map so it can be added into
         // the correct ARME type Collection to get passed into the engine
         Map<?, ?> inattrs = combineAttributes( inattributes );

         // Go perform the call to the engine
         return( _cred._accessAllowed( privilege, object, inattrs, evalResults, findAllFacts, roles, computeRoles, cacheTimeoutMS, context ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @param computeRoles
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     protected AccessAllowed _accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection<Object> evalResults,
             boolean           findAllFacts,
             Collection<?>     roles,
             boolean           computeRoles,
             ExtendedContext   context,
             boolean           cacheDisabledForApp
     )
         throws BadParameterException, AttributeException
     {
         return( _accessAllowed( privilege, object, inattributes, evalResults, findAllFacts, roles, computeRoles, new LongHolder(), context, cacheDisabledForApp ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @param computeRoles
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             boolean           findAllFacts,
             Object            loaderContext,
             Collection<?>     roles,
             boolean           computeRoles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, inattributes, evalResults, findAllFacts, loaderContext, roles, computeRoles, false ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @param computeRoles
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             boolean           findAllFacts,
             Object            loaderContext,
             Collection<?>     roles,
             boolean           computeRoles,
             boolean           cacheDisabledForApp
     )
         throws BadParameterException, AttributeException
     {
         return( _accessAllowed( privilege, object, inattributes, evalResults, findAllFacts, roles, computeRoles, (ExtendedContext)loaderContext, cacheDisabledForApp ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @param computeRoles
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             boolean           findAllFacts,
             Object            loaderContext,
             Collection<?>     roles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, inattributes, evalResults, findAllFacts, loaderContext, roles, false ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param findAllFacts
      * @param roles collection
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             boolean           findAllFacts,
             Collection<?>     roles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, inattributes, evalResults, findAllFacts, null, roles ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param evalResults
      * @param roles collection
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             Collection<?>     roles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, inattributes, evalResults, false, null, roles ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.  These attributes can be
      * overriden and/or added to by those specified by the caller.  The order of combining attributes
      * is from the internal Credentials object followed by those attributes supplied as arguments
      * to the method.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param inattributes attribute collection
      * @param roles collection
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     inattributes,
             Collection<?>     roles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, inattributes, null, false, null, roles ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String     privilege,
             String     object
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, null, null, false, null, null ) );
     }

     /**
      * Perform an accessAllowed against the current Credential.  Note that all attributes added to
      * the current Credentials object are passed into the accessAllowed call.
      *
      * @param privilege the name of the Privilege to check
      * @param object the name of the Object to check
      * @param roles collection
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      * @return data structure containing a Boolean value set to true if the current
      *                   Credential Manager can access the requested Object, false otherwise.
      *                   If false is returned, then the Collection MAY be empty depending on the
      *                   state of the findAllRoles flag.
      */
     public AccessAllowed accessAllowed(
             String            privilege,
             String            object,
             Collection<?>     roles
     )
         throws BadParameterException, AttributeException
     {
         return( accessAllowed( privilege, object, null, null, false, null, roles ) );
     }

     /**
      * Perform a queryRoles against the current Credential.
      *
      * @param object The object to perform the queryRoles against.
      * @param inattributes The additional attributes to consider in the query.
      * @param evalResults
      * @param loaderContext
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      */
     public Collection<?> queryRoles(
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             Object            loaderContext
     )
         throws BadParameterException, AttributeException
     {
         return( _queryRoles( object, inattributes, evalResults, (ExtendedContext)loaderContext ) );
     }

     /**
      * Perform a queryRoles against the current Credential.
      *
      * @param object The object to perform the queryRoles against.
      * @param inattributes The additional attributes to consider in the query.
      * @param evalResults
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      */
     public Collection<?> queryRoles( String object, Collection<?> inattributes, Collection evalResults )
         throws BadParameterException, AttributeException
     {
         return( queryRoles( object, inattributes, evalResults, null ) );
     }

     /**
      * Perform a queryRoles against the current Credential.
      *
      * @param object The object to perform the queryRoles against.
      * @param inattributes The additional attributes to consider in the query.
      * @param evalResults
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      */
     protected Collection<?> _queryRoles(
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             ExtendedContext   context
     )
         throws BadParameterException, AttributeException
     {
         return( _queryRoles( object, inattributes, evalResults, new LongHolder(), context ) );
     }

     /**
      * Perform a queryRoles against the current Credential.
      *
      * @param object The object to perform the queryRoles against.
      * @param inattributes The additional attributes to consider in the query.
      * @param evalResults
      * @param cacheTimeoutMS
      * @param context
      * @throws BadParameterException thrown if an invalid parameter value was specified
      * @throws AttributeException thrown if an error ocurs
      */
     protected Collection _queryRoles(
             String            object,
             Collection<?>     inattributes,
             Collection        evalResults,
             LongHolder        cacheTimeoutMS,
             ExtendedContext   context
     )
         throws BadParameterException, AttributeException
     {
         if( (object == null) || (object.length() == 0) )
         {
             if( _application == null )
                 throw new BadParameterException( "object cannot be empty when using shared application CredentialsManager" );
             else
                 object = _application;
         }
         if( object.charAt( 0 ) != '/' )
         {
             if( _application == null )
                 throw new BadParameterException( "object cannot be relative when using shared application CredentialsManager" );

             object = _application + '/' + object;
         }

         // Clear the return list [if present]
         if( evalResults != null )
             evalResults.clear();

         // Copy the current internal Attribute list into a Map so it can be added into
         // the correct ARME type Collection to get passed into the engine
         Map<?, ?> inattrs = combineAttributes( inattributes );

         // Go perform the call to the engine
         return( _cred._queryRoles( object, inattrs, evalResults, cacheTimeoutMS, context ) );
     }

     /**
      * Combines the internal set of attributes with those that were added to
      * Credentials object using setAttribute[s]().
      *
      * @param inattributes The additional attributes to consider in the query.
      *
      * @throws BadParameterException thrown if an invalid parameter value was specified
      */
     private Map<?, ?> combineAttributes( Collection<?> inattributes ) throws BadParameterException
     {
         // Copy the current internal Attribute list into a Map so it can be added into
         // the correct ARME type Collection to get passed into the Engine
         // Implementation Note: The internal Attribute list is copied into a temporary
         // holding structure while locked, so that concurrent calls to setAttribute()
         // on this Credentials object do not interfere with the combining below.
         Map<Object, Object> inattrs = new HashMap<Object, Object>();
         Collection<Object> tmp = new ArrayList<Object>();
         synchronized( _attrs )
         {
             tmp.addAll( _attrs.values() );
         }

         for( Iterator<?> itr = tmp.iterator(); itr.hasNext(); )
         {
             AttributeElement attr = (AttributeElement)itr.next();
             inattrs.put( attr.getName().toLowerCase(), attr );
         }

         // Combine any supplied attributes with those already on the Credentials object.
         // Note that any duplicates are over written instead of returning an error.
         if( (inattributes != null) && (inattributes.size() > 0) )
         {
             for( Iterator<?> itr = inattributes.iterator(); itr.hasNext(); )
             {
                 ConstAttributeElement e = (ConstAttributeElement)itr.next();
                 if( e == null )
                     throw new BadParameterException( "AttributeElement cannot be null", 3 );
                 if( e.getName() == null )
                     throw new BadParameterException( "AttributeElement name must have a value", 3 );

                 inattrs.put( e.getName().toLowerCase(), e );
             }
         }

         return( inattrs );
     }
}
