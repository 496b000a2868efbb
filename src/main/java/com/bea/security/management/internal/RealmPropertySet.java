/*
 * Describes a security realm as a PropertySet. A fixed schema lists each realm attribute's name,
 * description, type and default, and the constructor binds that schema to RealmMBean.
 * ConfigurationToRealmAdapter puts a realm name into an instance and turns it into a RealmMBean
 * proxy. Of the wls_ methods declared here, only wls_getDisplayName returns a value, the stored
 * realm name. The others throw UnsupportedOperationException with a message from Messages, each
 * under its own key.
 */
package com.bea.security.management.internal;

import com.bea.security.property.DefaultPropertySet;
import com.bea.security.property.PropertyMetaData;
import com.bea.security.property.Schema;
import com.bea.security.utils.Messages;

import javax.management.ObjectName;

import org.apache.log4j.Logger;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.UserLockoutManagerMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.pk.KeyStoreMBean;

/**
 * <p>The human-readable configuration properties for the realm.</p>
 */

public class RealmPropertySet extends DefaultPropertySet
{
    /**
     * These names are the keys of the META entries below and the keys used with put and get on
     * this set.
     */
    public final static String AUTHENTICATION_PROVIDERS = "authenticationProviders"; //$NON-NLS-1$
    public final static String ROLE_MAPPERS = "roleMappers"; //$NON-NLS-1$
    public final static String AUTHORIZERS = "authorizers"; //$NON-NLS-1$
    public final static String ADJUDICATOR = "adjudicator"; //$NON-NLS-1$
    public final static String AUDITORS = "auditors"; //$NON-NLS-1$
    public final static String CREDENTIAL_MAPPERS = "credentialMappers"; //$NON-NLS-1$
    public final static String KEYSTORES = "keyStores"; //$NON-NLS-1$
    public final static String USER_LOCKOUT_MANAGER = "userLockoutManager"; //$NON-NLS-1$
    public final static String DEFAULT_REALM = "defaultRealm"; //$NON-NLS-1$
    public final static String DEPLOY_ROLE_IGNORED = "deployRoleIgnored"; //$NON-NLS-1$
    public final static String USE_DEPRECATED_WEB_RESOURCE = "useDeprecatedWebResource"; //$NON-NLS-1$
    public final static String DEPLOY_POLICY_IGNORED = "deployPolicyIgnored"; //$NON-NLS-1$
    public final static String DEPLOY_CREDENTIAL_MAPPING_IGNORED = "deployCredentialMappingIgnored"; //$NON-NLS-1$
    public final static String FULLY_DELEGATE_AUTHORIZATION = "fullyDelegateAuthorization"; //$NON-NLS-1$
    /**
     * ConfigurationToRealmAdapter sets this from the configuration's name before the proxy is
     * created, and wls_getDisplayName reads it back.
     */
    public final static String REALM_NAME = "realmName"; //$NON-NLS-1$
    
    private static final Logger LOGGER = Logger.getLogger(RealmPropertySet.class);
    
    /**
     * Each entry gives a name, a description, a type, a boolean flag and a default. The provider
     * lists use array types with a null default, while the adjudicator and the user lockout
     * manager are single values. The boolean switches default to FALSE, except
     * FULLY_DELEGATE_AUTHORIZATION, which defaults to TRUE.
     */
    private static final PropertyMetaData[] META =
    {
     new PropertyMetaData(AUTHENTICATION_PROVIDERS,"The Authentication providers for the security realm in order of invocation.",AuthenticationProviderMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(ROLE_MAPPERS,"The Role Mapping providers for the security realm in order of invocation.",RoleMapperMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(AUTHORIZERS,"The Authorization providers for the security realm in order of invocation.",AuthorizerMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(ADJUDICATOR,"The Adjudication provider for the security realm.",AdjudicatorMBean.class,false,null), //$NON-NLS-1$
     new PropertyMetaData(AUDITORS,"The Auditing providers for the security realm in order of invocation.",AuditorMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(CREDENTIAL_MAPPERS,"The Credential Mapping providers for the security realm in order of invocation.",CredentialMapperMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(KEYSTORES,"The Keystore providers for the security realm in order of invocation.",KeyStoreMBean[].class,false,null), //$NON-NLS-1$
     new PropertyMetaData(USER_LOCKOUT_MANAGER,"The User Lockout Manager for the security realm.",UserLockoutManagerMBean.class,false,null), //$NON-NLS-1$
     new PropertyMetaData(DEFAULT_REALM,"Specifies whether or not this security realm is the default realm.",Boolean.class,false,Boolean.FALSE), //$NON-NLS-1$
     new PropertyMetaData(DEPLOY_ROLE_IGNORED,"Specifies whether or not role deployment calls on the Role Manager are ignored or passed to the configured Role Mapping providers.",Boolean.class,false,Boolean.FALSE), //$NON-NLS-1$
     new PropertyMetaData(USE_DEPRECATED_WEB_RESOURCE,"Specifies whether or not use of deprecated WebResource is allowed.",Boolean.class,false,Boolean.FALSE), //$NON-NLS-1$
     new PropertyMetaData(DEPLOY_POLICY_IGNORED,"Specifies whether or not deploy policy calls on the AuthorizationManager are ignored or passed to the configured Authorization providers.",Boolean.class,false,Boolean.FALSE), //$NON-NLS-1$
     new PropertyMetaData(DEPLOY_CREDENTIAL_MAPPING_IGNORED,"Specifies whether or not deploy policy calls on the CredentialManager are ignored or passed to the configured Credential providers.",Boolean.class,false,Boolean.FALSE), //$NON-NLS-1$
     new PropertyMetaData(FULLY_DELEGATE_AUTHORIZATION,"Specifies whether or not the various  containers should call the security framework on every access.  If false the containers are free to only call the security framework when security is set in the deployment descriptors.",Boolean.class,false,Boolean.TRUE), //$NON-NLS-1$
     new PropertyMetaData(REALM_NAME,"The name of the security realm.",String.class,false,"myrealm"), //$NON-NLS-1$ //$NON-NLS-2$
    };
    
    /**
     * Throws on every call, so a caller that needs an ObjectName for this realm cannot get one
     * from this set.
     */
    public ObjectName wls_getObjectName() {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.1")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String wls_getMBeanTag(String tagName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.2")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Returns whatever get yields for REALM_NAME, which is the name put there by
     * ConfigurationToRealmAdapter. The value is logged at debug level before it is returned.
     */
    public String wls_getDisplayName()
    {
    	String realmName = (String) get(REALM_NAME);
    	
    	if (LOGGER.isDebugEnabled()) LOGGER.debug("RealmMBean.wls_getDisplayName() returning '"+realmName+"'.");
    	
        return realmName;
    }

    public String wls_getInterfaceClassName() {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.3")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Object wls_getAttributeTag(String attributeName, String tagName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.4")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Object wls_getOperationTag(String attributeName, String tagName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.5")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Object wls_getConstructorTag(String attributeName, String tagName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.6")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public Object wls_getNotificationTag(String attributeName, String tagName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.7")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * As in the other unsupported methods, the message joins a method-specific key with the shared
     * "com.bea.security.fs" entry.
     */
    public Object wls_instanceOf(String shortTypeName) {
        throw new UnsupportedOperationException(Messages.getString("com.bea.security.management.internal.RealmPropertySet.8")+Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Static fields initialize in textual order, so META, declared above, is already built when
     * this Schema is created. Placing SCHEMA above META would hand the Schema a null array.
     */
    protected final static Schema SCHEMA = new Schema("RealmSchema","Realm MBean Schema",META); //$NON-NLS-1$ //$NON-NLS-2$
    
    public RealmPropertySet()
    {
        // RealmMBean.class is passed as the proxied type alongside the schema.
        // ConfigurationToRealmAdapter casts the proxy it creates from this set to RealmMBean.
        super(SCHEMA,RealmMBean.class);
    }
}
