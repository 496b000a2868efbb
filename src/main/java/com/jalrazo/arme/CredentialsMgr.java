package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.PolicyIdSource;
import com.jalrazo.Relocatable;

import java.util.Collection;

/**
 * The CredentialsMgr interface is the main point of access for performing authorization in the
 * Authorization Service Interface.  Credentials objects are created or obtained through this
 * interface; calls to their accessAllowed() method are then performed from the context of
 * the Credentials object.
 *
 * <pre><code>
 * Credentials cred = cm.createCredentials( subject );
 *
 * if( cred.accessAllowed( "mynamespace:myprivilege", "/mynamespace/journaldb/com:sun:Journal:CreateEntry" ) == true )
 *     ; // we are allowed
 * else
 *     ; // we are not allowed
 * </code></pre>
 *
 * NOTE: It is the responsibility of the calling code to ensure the
 *       Credentials object(s) are properly released when they are no longer required.
 */
public interface CredentialsMgr extends Cloneable, Relocatable, PolicyIdSource
{
    /**
     * Clone a copy of this CredentialsMgr object.  All Credentials currently in this object
     * are NOT coppied to the cloned instance.
     *
     * @return the cloned object or null if an error occurred during cloning
     */
    public Object clone();

    /**
      * This method is called by the JVM just before the object is
      * garbage collected.
      *
      * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
      */
    public void finalize();

    /**
     * Returns the current domain this CredentialsMgr is operating against.
     *
     * @return the name of the domain the CredentialsMgr is inside.
     *
     */
    public String getDomainName();

    /**
     * Get the location within the domain that this CredentialsMgr is defined in.
     *
     * @return the name of the location in which the CredentialsMgr is active.
     *
     */
    public String getLocationName();

    /**
     * Get the application within the location that this CredentialsMgr is defined in.
     *
     * @return the name of the application in which the CredentialsMgr is active.
     *
     */
    public String getApplicationName();

    /**
    *
    * Calling this method allows relocation to be requested by the application
    *
    * @see com.bea.security.providers.authorization.asi.ARME.engine.ARMERelocatable
    */
   public void relocate();

    /**
     * Create a new Credentials object from the current Credentials Manager.  Each
     * Credentials object has a list of Attributes that it maintains which is used
     * when the engine performs the actual accessAllowed call.
     *
     * <code>
     *   Credentials creds1 = cm.createCredentials( subject );
     *   creds1.setAttribute( "attr1", "value1" );
     *
     *   try
     *   {
     *       Collection evalResults = new ArrayList();
     *       AccessAllowed result = creds1.accessAllowed( "//priv/myprivilege", "/myapp/myobject", null, evalResults, false, null, true );
     *   }
     *   catch( Exception e ) { }
     * </code>
     *
     * @param subject the ARMESubject to create the Credentials for
     * @return the Credentials object that was created from the subject
     * @throws BadParameterException thrown if an invalid parameter value was
     *         specified
     *  @see #releaseCredentials(ARMESubject subject)
     */
   public Credentials createCredentials(ARMESubject subject) throws BadParameterException;

    /**
     * Get a Credentials object from the current Credentials Manager based on the specified
     * ARMESubject object.  If a Credentials object for the same subject is already held by
     * this manager it is returned, otherwise a new one is created and held.
     *
     * @param subject the ARMESubject to get the Credentials for
     * @return the Credentials object for the subject
     * @throws BadParameterException thrown if an invalid parameter value was
     *         specified (e.g. the Subject was null)
     *
     * @see #releaseCredentials(ARMESubject subject)
     * @see #createCredentials(ARMESubject subject)
     */
    public Credentials getCredentials(ARMESubject subject) throws BadParameterException;

    /**
     * Releases the Credentials held for the specified subject.
     *
     * @param subject the ARMESubject whose Credentials are released
     * @throws BadParameterException thrown if an invalid parameter value was specified or if no
     *         Credentials are held for the subject
     */
    public void releaseCredentials(ARMESubject subject) throws BadParameterException;

    /**
     * Release the Credentials associated with the specified Credentials object
     *
     * @param creds the Credentials object to release
     * @throws BadParameterException thrown if an invalid parameter value was specified
     *
     * @see #releaseCredentials(ARMESubject subject)
     *
     */
    public void releaseCredentials(Credentials creds) throws BadParameterException;

    /**
     * Release all current Credentials held
     *  @see #releaseCredentials(ARMESubject subject)
     */
    public void releaseAllCredentials();

    /**
     * Get the list of attributes that are marked as externally provided.
     * @return the list of attribute names (String) as read from the WLES deployment descriptor
     */
    public Collection getExternalAttributeNames();

    /**
    * Get the list of attributes that are marked as externally provided.
    * @return the list of attribute names (String) as read from the WLES deployment descriptor
    */
   public Collection getExternalAttributeNames(String app);
}
