/*
 * Maps a requesting subject and an initiator, given either as a user name string or as a Subject,
 * to a newly built SAML 2.0 assertion, returned either as a SAML2AssertionCredential holding
 * serialized XML or as the marshalled DOM element. initialize wires the logger, name mapper cache,
 * store and bootstrap services, security helper, partner metadata, key manager and assertion
 * builder, then applies the MBean settings through updateConfigSettings; only if that succeeds is
 * a bean update listener registered. Later configuration changes are vetted by prepareBeanUpdate
 * against the proposed bean and then reapplied by handleBeanUpdate. getCredential and
 * getCredentials share getCredentialInternal, which requires isInitted and validConfig, validates
 * input, consults the optional credential cache, builds and marshals the assertion, and caches it
 * with an expiry shortened by the partner offset and the minimum viable TTL.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.registry.SAML2EndpointEntryConverter;
import com.bea.security.saml2.registry.SAML2SPPartnerEntryConverter;
import com.bea.security.saml2.util.SAML2Utils;
import com.bea.security.saml2.util.cache.SAML2Cache;
import com.bea.security.saml2.util.cache.SAML2CacheFactory;
import com.bea.security.saml2.util.cache.SAML2CredentialCacheKey;
import com.bea.security.saml2.util.key.KeyManagerException;
import com.bea.security.saml2.util.key.SAML2KeyManager;

import java.util.Date;
import java.util.HashMap;

import javax.resource.spi.security.GenericCredential;
import javax.security.auth.Subject;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.io.Marshaller;
import org.opensaml.xml.io.MarshallerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

/**
 * Implementation of a SAML2 Credential Mapper provider.
 *
 * Will return credentials of type SAML2AssertionCredential
 * if the credential type parameter is set to "SAML2.Assertion".
 * Will return a DOM element for the assertion if the credential
 * type parameter is set to "SAML2.Assertion.DOM".
 */
public class SAML2CredentialMapperProviderImpl implements CredentialProviderV2,
														  CredentialMapperV2,
														  VersionableApplicationProvider,
														  SAML2BeanUpdateListener.UpdateListener
{
	/**
	 * Credential types are matched with equals in getCredentialInternal; any other type, null or
	 * empty string makes it return null without building an assertion.
	 */
	private String SAML2_ASSERTION = "SAML2.Assertion";
	private String SAML2_ASSERTION_DOM = "SAML2.Assertion.DOM";
	/**
	 * Passed unchanged as the mechanism identifier of every SAML2AssertionCredential this provider
	 * returns.
	 */
	private String SAML_MECHID = "1.3.6.1.4.1.4602.3.1";


	protected static final String DEFAULT_NAME_MAPPER =
                "com.bea.security.saml2.providers.DefaultSAML2NameMapperImpl";

	/**
	 * isInitted becomes true only when updateConfigSettings(true) runs, and validConfig only after
	 * an update reaches its end; getCredentialInternal needs both, so an initialize that fails
	 * during configuration leaves the provider loaded but returning null for every request.
	 */
	private boolean isInitted = false;
	private boolean validConfig = false;

	private SAML2CredentialMapperMBean saml2CredMapperMBean = null;
	private LoggerSpi LOGGER = null;
	private SecurityServices securityServices = null;
	private SAML2NameMapperCache nameMapperCache;

	/* Key Manager */
	private SAML2KeyManager keyManager;

	/* Create Assertion Object */
	private volatile SAML2CreateAssertion saml2CreateAssertion;

    /* Credential cache */
    protected volatile SAML2Cache credCache = null;

	/**
	 * Service name used in initialize to fetch LOGGER from ExtendedSecurityServices.
	 */
	public static final String LOGGER_SERVICE_NAME = "SecuritySAML2CredMap";

	protected StoreService storeService = null;
	protected BootStrapService bootStrapService = null;
	protected LegacyEncryptorSpi legacyEncryptor = null;
	protected String domainName = null;
	protected String realmName = null;

	/**
	 * Kept so shutdown can detach it from the MBean; it stays null when initialize returns before
	 * registration.
	 */
	private BeanUpdateListener listener = null;
	/**
	 * Provider name passed to SecurityLogger messages and to context handler dumps.
	 */
	private static final String providerName = "SAML2CredentialMapper";

	// If true, dump ContextHandler in validateParameters()
	protected final boolean DUMP_CTX = Utils.logContextHandlerEnabled();

	/**
	 * In seconds; used by cacheCredential whenever the MBean's CredCacheMinViableTTL is zero or
	 * negative.
	 */
	private static final int DEFAULT_MIN_VIABLE_TTL = 20;


	/**
	 * Logs a debug message if debugging is enabled.
	 */
	protected final void logDebug(String msg)
	{
		// The null check lets this be called before initialize has assigned LOGGER, and from
		// shutdown on a provider that never initialized.
		if (LOGGER != null && LOGGER.isDebugEnabled()) {
			LOGGER.debug("SAML2CredentialMapper: " + msg);
		}
	}

	/**
	 * Returns whether or not Debug is Enabled
	 */
	protected final boolean isDebugEnabled()
	{
		// Unlike logDebug this dereferences LOGGER directly, so it may only be called after
		// initialize has set the logger.
		return LOGGER.isDebugEnabled();
	}

	/**
	 * Initializes the SAML2CredentialMapper provider
	 */
	public void initialize(ProviderMBean providerMBean,
                               SecurityServices securityServices)
        {
		// Get MBean
		saml2CredMapperMBean = (SAML2CredentialMapperMBean)providerMBean;
		// Kept for prepareBeanUpdate, which builds a temporary key manager from its SAML key
		// service.
		this.securityServices = securityServices;

		// Initialize logger first
		LOGGER = ((ExtendedSecurityServices)securityServices)
			.getLogger(LOGGER_SERVICE_NAME);

		// Initialize name mapper cache
		nameMapperCache = new SAML2NameMapperCache(LOGGER, securityServices,
					Utils.getDomainName(securityServices), saml2CredMapperMBean.getRealm().getName());

		// Initialize store service
		this.storeService = Utils.getStoreService(securityServices);

		// Initialize Boot Strap service
		this.bootStrapService = Utils.getBootStrapService(securityServices);

		// Initialize Legacy Encryptor Service
		this.legacyEncryptor = Utils.getLegacyEncryptorSpi(securityServices);

		//Get Domian Name
		this.domainName = Utils.getDomainName(securityServices);

		//Get Realm Name
		this.realmName = saml2CredMapperMBean.getRealm().getName();

		// Create Partner Entry Converters
		SAML2EndpointEntryConverter endpointEntryConverter =
				new SAML2EndpointEntryConverter(LOGGER, legacyEncryptor);
		// The partner converter delegates endpoint entries to the endpoint converter, and both are
		// later given the same partner metadata map.
		SAML2SPPartnerEntryConverter partnerEntryConverter =
				new SAML2SPPartnerEntryConverter(LOGGER, legacyEncryptor);
		partnerEntryConverter.setSAML2EndpointEntryConverter(endpointEntryConverter);

		// Initialize Helper instance
		try {
	                // The helper is looked up per provider MBean; shutdown removes the listener
	                // added here and clears the factory entry for the same MBean.
	                SAML2SecurityHelper helper =
	                       (SAML2SecurityHelper) SAML2SecurityHelperFactory.getInstance(providerMBean);
			helper.setExtendedSecurityServices(((ExtendedSecurityServices)securityServices));
			helper.setLoggerSPI(LOGGER);
			helper.initOpenSamlLib();
			helper.addPartnerChangeListener(this.nameMapperCache);

			// Get Partner Meta Data
			HashMap metaData = helper.getPartnerMetaData(true);
			// Metadata must be set on both converters before the bootstrap load below uses
			// partnerEntryConverter to read the partner template into the store.
			endpointEntryConverter.setPartnerMetaData(metaData);
			partnerEntryConverter.setPartnerMetaData(metaData);

			// Load Partner Configurations
			this.bootStrapService.loadLDIFSAML2CredentialMapperTemplate(LOGGER,this.storeService,
					partnerEntryConverter,this.domainName,this.realmName);

		}
		catch (Exception e) {
			// Any failure in helper setup, metadata retrieval or template loading aborts
			// initialize by propagating ProviderInitializationException with the cause chained.
			String errorMessage = "SAML2SecurityHelper initialization failed: " +
					e.getMessage();
			logDebug(errorMessage);
			throw new ProviderInitializationException(errorMessage, e);
		}

		// Initialize SAML2KeyManager
		SAMLKeyService samlKeyService = Utils.getSAMLKeyService(this.securityServices);
		try {
			// The key manager must exist before updateConfigSettings, which sets its assertion key
			// alias.
			this.keyManager = new SAML2KeyManager(samlKeyService, LOGGER);
		} catch (KeyManagerException kme) {
			String errorMessage = "SAML2KeyManager initialization failed: " +
			                        kme.getMessage();
			logDebug(errorMessage);
			throw new ProviderInitializationException(errorMessage);
		}

		// Create Assertion
		this.saml2CreateAssertion = new SAML2CreateAssertion(LOGGER, providerMBean,
							securityServices, this.keyManager, this.nameMapperCache);

		// Unlike the failures above, configuration errors here do not propagate: they are logged
		// and initialize returns, so validConfig stays false and no bean update listener is
		// registered.
		try {
			updateConfigSettings(true);
		} catch (com.bea.security.saml2.providers.SAML2InvalidConfigException e) {
			logDebug(e.toString());
			// Picks one of four log messages: a parameter context with a value gives the
			// bad-parameter-in-context message, a context without a value the missing one, and
			// without a context the plain bad or missing parameter message.
			if (e.getParamContext() != null) {
				if (e.getParamValue() != null) {
					com.bea.common.security.SecurityLogger
					   .logSAMLProviderBadParamContext(LOGGER,
									   providerName,
									   e.getParamName(),
									   e.getParamValue(),
									   e.getParamContext());
				} else {
					com.bea.common.security.SecurityLogger
					   .logSAMLProviderMissingParamContext(LOGGER,
									       providerName,
									       e.getParamName(),
									       e.getParamContext());
				}
			} else if (e.getParamValue() != null) {
				com.bea.common.security.SecurityLogger
				   .logSAMLProviderBadParam(LOGGER, providerName,
							    e.getParamName(),
							    e.getParamValue());
			} else {
				com.bea.common.security.SecurityLogger
				   .logSAMLProviderMissingParam(LOGGER, providerName,
							        e.getParamName());
			}
			return;
		} catch (ProviderInitializationException e) {
			// Raised by updateConfigSettings when the signing key cannot be set or resolved; only
			// the debug log records it here.
			logDebug("ProviderInitializationException while initializing: " +
				 e.toString());
			return;
		} catch (Throwable t) {
			// Throwable also catches Errors; either kind is logged as an initialization failure
			// and initialize returns.
			if (t instanceof Exception) {
				logDebug("Exception while initializing: " + t.toString());
			} else {
				logDebug("Throwable while initializing: " + t.toString());
			}
			com.bea.common.security.SecurityLogger
			   .logSAMLProviderInitException(LOGGER, providerName, t);
			return;
		}

		// Registered only after the configuration has been applied, so later commits reach
		// handleBeanUpdate.
		listener = SAML2BeanUpdateListener.registerListener(saml2CredMapperMBean, this,
		                                                     providerName, LOGGER);

		logDebug("Initialized SAML2CredentialMapper");
		com.bea.common.security.SecurityLogger
		   .logSAMLProviderInitialized(LOGGER, providerName);
	}

	public void handleBeanUpdate(BeanUpdateEvent event) {
		// Reapplies settings from the now-updated saml2CredMapperMBean; with initializing false it
		// throws if initialize never reached updateConfigSettings.
		updateConfigSettings(false);
	}

	public void rollbackBeanUpdate(BeanUpdateEvent event) {
		// prepareBeanUpdate only builds a temporary key manager and changes no provider state, so
		// there is nothing to undo.
		logDebug("SAML2CredentialMapperProviderImpl.rollbackBeanUpdate() called, nothing to do.");
	}

	public void prepareBeanUpdate(BeanUpdateEvent event)
		throws BeanUpdateRejectedException {
		logDebug("SAML2CredentialMapperProviderImpl.prepareBeanUpdate() called, need to check the SAML Key Manager configuration.");

		// The proposed bean is checked, not saml2CredMapperMBean, so a rejected change never
		// touches the active settings.
		DescriptorBean bean = event.getProposedBean();
		SAML2CredentialMapperMBean saml2CMMBean = (SAML2CredentialMapperMBean) bean;

		String alias = saml2CMMBean.getSigningKeyAlias();
		String passphrase = saml2CMMBean.getSigningKeyPassPhrase();

		boolean keyConfigurationOK;
		try {
			// A separate SAML2KeyManager is used so the live keyManager is unaffected; the alias
			// slot name matches the one updateConfigSettings sets.
			SAML2KeyManager proposedKeys = new SAML2KeyManager(Utils.getSAMLKeyService(securityServices), LOGGER);
			proposedKeys.setKeyAliasInfo("saml2_assertion_key", alias, passphrase == null ? null : passphrase.toCharArray());
			// Same acceptance test as updateConfigSettings: the alias counts as valid only if it
			// resolves to non-null assertion key info.
			keyConfigurationOK = proposedKeys.getAssertionKeyInfo() != null;
		} catch (KeyManagerException kme) {
			keyConfigurationOK = false;
		}

                // A bad key configuration vetoes the whole update before the name mapper class is
                // examined.
                if (!keyConfigurationOK) {
		        LoggableMessageSpi spi = ProvidersLogger.
				logSAMLProvidereInvalidKeyConfigurationLoggable("SAMLCredentialMapperV2", alias);
                       throw new BeanUpdateRejectedException(spi.getFormattedMessageBody());
                } else {
                        // A null or empty class name passes isNameMapperConfigOk; any other name
                        // must load and implement SAML2CredentialNameMapper.
                        String nameMapper = saml2CMMBean.getNameMapperClassName();
                        boolean nameMapperProperty = isNameMapperConfigOk(nameMapper);
                        if (nameMapperProperty) {
                                logDebug("The value configured for NameMapper attribute is valid. The change will be applied");
                                return;
                        } else {
                                String errMsg = "The value configured for NameMapper attribute is not valid";
                                logDebug(errMsg);
                                throw new BeanUpdateRejectedException(Saml2Logger.getSAML2InvalidNameMapperClassName(nameMapper));
                        }
		}
	}

	/**
	 * Updates the configuration settings.
	 * Also called during initialization, in which case initializeing is set to true.
	 */
	protected synchronized void updateConfigSettings(boolean initializing)
	{
		// Synchronized so concurrent bean updates cannot interleave key alias changes and
		// credential cache replacement.
		logDebug("updateConfigSettings(): " + (initializing ? "initializing" : "updating") + " config settings");
		dumpConfigSettings();

		// Only the initialize path sets the flag; an update arriving before that is rejected
		// below.
		if (initializing) {
			isInitted = true;
		}

		if (! isInitted) {
			com.bea.common.security.SecurityLogger
			   .logSAMLProviderBadUpdate(LOGGER, providerName);
			LoggableMessageSpi spi = com.bea.common.security.SecurityLogger
				.logSAMLProviderBadUpdateLoggable(providerName);
			throw new ProviderInitializationException(spi.getFormattedMessageBody());
		}

		String alias = saml2CredMapperMBean.getSigningKeyAlias();
		String passphrase = saml2CredMapperMBean.getSigningKeyPassPhrase();

		if (alias != null) {
			logDebug("Set Assertion signing key: " + alias);
		} else {
			logDebug("Set Assertion signing key to default");
		}

		// A null passphrase is passed on as a null char array rather than an empty one.
		char[] passphraseChars = null;
		if (passphrase != null) {
			passphraseChars = passphrase.toCharArray();
		}

		try {
			// The alias slot name is the same one prepareBeanUpdate validates against.
			this.keyManager.setKeyAliasInfo("saml2_assertion_key",
					alias, passphraseChars);
		} catch (KeyManagerException kme) {
		        String errorMessage = "SAML2KeyManager setKeyAliasInfo, ASSERTION_KEY, failed: " +
					kme.getMessage();
			logDebug(errorMessage);
			throw new ProviderInitializationException(errorMessage);
		}

		// Null key info means the alias could not be resolved to a key; the method throws before
		// the cache is replaced, so the previous cache and validConfig value remain.
		SAML2KeyManager.KeyInfo keyInfo = this.keyManager.getAssertionKeyInfo();

		if (keyInfo == null)
		{
			com.bea.common.security.SecurityLogger
			   .logSAMLProviderNoCredentials(LOGGER, providerName, "AssertionSigningKey");
			LoggableMessageSpi spi = com.bea.common.security.SecurityLogger
				.logSAMLProviderNoCredentialsLoggable(providerName, "AssertionSigningKey");
			throw new ProviderInitializationException(spi.getFormattedMessageBody());
		}

		logDebug("updateConfigSettings(): Got assertion signing key/certs");

        // Validate configured credential cache size and creation credential cache if size > 0
        int credCacheSize = saml2CredMapperMBean.getCredCacheSize();
        // A size of zero or less leaves newCredCache null, so credCache becomes null and
        // getCredentialInternal neither reads nor writes cached credentials; for example
        // CredCacheSize 0 disables caching entirely.
        SAML2Cache newCredCache = null;
        if (credCacheSize > 0)
        {
            // The old cache is cleared and replaced even when the size is unchanged, so every
            // successful update drops all cached assertions.
            newCredCache = SAML2CacheFactory.createCredentialCache(LOGGER, credCacheSize);
        }

        // Clear old instance
        if (credCache != null) { credCache.clear(); }

        // Set new object references
        credCache = newCredCache;

        // No failure points beyond this point after instance change
        validConfig = true;

        // Reached only after the key alias, key info and cache have all been set.
        logDebug("updateConfigSettings(): Configuration is valid, changes committed");
    }

	/**
	 * Logs provider config bean settings if debugging is enabled for SecuritySAML2CredMap.
	 */
	private void dumpConfigSettings()
	{
		// Returning early avoids reading every MBean attribute when debug is off.
		if (!LOGGER.isDebugEnabled()) {
			return;
		}
		// Values are quoted so empty strings are visible in the log.
		logDebug("IssuerURI: '" + saml2CredMapperMBean.getIssuerURI() + "'");
		logDebug("NameQualifier: '" + saml2CredMapperMBean.getNameQualifier() + "'");
		logDebug("SigningKeyAlias: '" + saml2CredMapperMBean.getSigningKeyAlias() + "'");
		// Never log the passphrase itself
		logDebug("SigningKeyPassPhrase: '" + (saml2CredMapperMBean.getSigningKeyPassPhrase() != null ? "****" : "null") + "'");
		logDebug("NameMapperClassName: '" + saml2CredMapperMBean.getNameMapperClassName() + "'");
		logDebug("DefaultTimeToLive: '" + saml2CredMapperMBean.getDefaultTimeToLive() + "'");
		logDebug("DefaultTimeToLiveOffset: '" + saml2CredMapperMBean.getDefaultTimeToLiveOffset() + "'");
		logDebug("CredCacheSize: " + saml2CredMapperMBean.getCredCacheSize());
		logDebug("CredCacheMinViableTTL: " + saml2CredMapperMBean.getCredCacheMinViableTTL());
	}

	/**
	 * Returns a string describing this provider.
	 */
	public String getDescription()
	{
		// Fixed description string; it does not vary with configuration.
		return "WebLogic SAML 2.0 Credential Mapping Provider, Version 1.0";
	}

	/**
	 * Performs shutdown of the provider.
	 */
	public void shutdown()
        {
		// Every step below tolerates a provider that failed part way through initialize.
		logDebug("Shutting down saml2 credential mapper, clearing helper instance.");

		// nameMapperCache is non-null only if initialize got past its construction, which is when
		// it may have been added as a partner change listener.
		if (nameMapperCache != null) {
	                SAML2SecurityHelper helper = null;
	                try {
	                       helper = (SAML2SecurityHelper) SAML2SecurityHelperFactory.getInstance(
				                           saml2CredMapperMBean);
			       helper.removePartnerChangeListener(this.nameMapperCache);
	                }
	                catch (Exception e) {
			       // A helper lookup failure is only logged, so shutdown still removes the bean
			       // listener and clears the helper instance.
			       String msg = "SAML2SecurityHelper initialization failed: " +
							e.getMessage();
			      if (LOGGER != null)
			              LOGGER.error("SAML2IdentityAsserterProvider: " + msg);
	                }
	        }

		// Both checks are needed: listener is null whenever initialize returned before
		// registration.
		if (saml2CredMapperMBean != null && listener != null)
		       saml2CredMapperMBean.removeBeanUpdateListener(listener);

		// Clears the helper cached in the factory for this MBean, so a later initialize gets a new
		// one.
		SAML2SecurityHelperFactory.clearInstance(saml2CredMapperMBean);
	}

	/**
	 * Returns the credential mapper associated with this provider.
	 */
	public CredentialMapperV2 getCredentialProvider()
	{
		// This object also implements CredentialMapperV2, so it serves as its own mapper.
		return this;
	}

	/**
	 * Returns a credential based on subject, string, resource, and context.
	 */
	public Object getCredential(Subject requestor, String initiator,
								Resource resource, ContextHandler handler,
								String credType)
	{
		logDebug("getCredential: String initiator");
		String method = "getCredential(String): ";
		// true marks the initiator as a user name string; the result is the credential or null.
		return getCredentialInternal(method, true, requestor, initiator,
										resource, handler, credType);
	}

	/**
	 * Returns an array of credentials based on subject, subject, resource, and context.
	 */
	public Object[] getCredentials(Subject requestor, Subject initiator,
								   Resource resource, ContextHandler handler,
								   String credType)
	{
		logDebug("getCredentials: Subject initiator");
		// Subject-initiator variant; it wraps the single result in an array.
		String method = "getCredentials(Subject): ";

		Object credential = null;
		Object[] credObjArray = null;

		credential = getCredentialInternal(method, false, requestor, initiator,
											resource, handler, credType);
		// A failed lookup returns null, not an empty array.
		if (credential != null)
			credObjArray = new Object[] { credential };

		return credObjArray;
	}

	/**
	 * Returns a credential based on subject, string|subject, resource, and context.
	 */
	private Object getCredentialInternal(String method,
										boolean initiatorIsString,
										Subject requestor,
										Object initiator,
										Resource resource,
										ContextHandler handler,
										String credType)
	{
		logDebug(method+"getCredentialInternal() called");
		// The caller's method label is used only in the first message; later messages are prefixed
		// with this method's name.
		method = "getCredentialInternal(): ";

        SAML2CreateAssertion.RequestParams params;

		// Check configuration
		if (!(isInitted && validConfig)) {
			// Covers a failed initialize and an update that never completed.
			logDebug(method+"Invalid configuration, returning null");
			return null;
		}

		// Handle invalid credential type
		if (credType == null || credType.length() == 0) {
			// Null and empty types are treated alike.
			String errStr = method+"Credential type is null";
			logDebug(errStr);
			return null;
		}
		else if (!(credType.equals(SAML2_ASSERTION)) &&
			 !credType.equals(SAML2_ASSERTION_DOM)) {
			logDebug(method+"SAML2 Credential Mapper does not support credential type: " +
				 credType + ", returns null");
			return null;
		}

		// The volatile fields are each read once so the whole request uses one assertion builder
		// and one cache, even if updateConfigSettings swaps credCache concurrently.
		SAML2CreateAssertion createAssertion = saml2CreateAssertion;
		if (createAssertion == null) {
			logDebug(method+"SAML2CreateAssertion reference is null!");
			return null;
		}

		// A null cache means caching is disabled; it is checked before every read and write below.
		SAML2Cache cache = credCache;
		Object credential = null;

		// Validate parameters
		try {
			// Local null checks run first, then the assertion builder's own validation, which is
			// told whether a cache exists and returns RequestParams carrying the caching flag and
			// context element map.
			validateParameters(method, initiatorIsString, requestor, initiator,
							   resource, handler, credType);
			params = createAssertion.validateParameters(initiatorIsString,
													initiator, credType,
													handler, cache != null);
		} catch (InvalidParameterException e) {
			logDebug(method+"InvalidParameterException while validating parameters: " + e.toString());
			return null;
		}

		// Verify cache is available and caching is requested
		if (params.isCachingRequested && cache != null) {
	                // Check credential cache
	                params.cacheKey = new SAML2CredentialCacheKey(initiator, credType,
	                		params.contextElementMap);
	                // The key combines initiator, credential type and context element map; a hit
	                // returns at once without building an assertion.
	                credential = getCachedCredential(cache, params.cacheKey);
	                // Return immediately if we got the credential from the cache.
	                if (credential != null) {
	                	logDebug(method+"Returning cached assertion credential");
	                	return credential;
	                }
		}

		// Request details are logged only on the cache-miss path.
		logDebug(method+"requestor = " + SAML2Utils.displaySubject(requestor));

		if (initiatorIsString)
			logDebug(method+"initiator = " + (String)initiator);
		else
			logDebug(method+"initiator = " + SAML2Utils.displaySubject((Subject)initiator));

		logDebug(method+"resource = " + (resource != null ? resource.toString() : "(null)"));

		// Generate a fresh assertion
		try {
			// A new DOM document per request; the assertion is built and marshalled into it.
			Document document = Configuration.getParserPool().newDocument();

			// The builder receives the context handler, from which the partner is found again
			// below for the offset.
			Assertion assertion = createAssertion.getSAML2Assertion(handler,
					initiator,
					initiatorIsString,
					document
					);

			// A null assertion is returned as null and nothing is cached.
			if (assertion == null) {
				logDebug(method+"SAML2CreateAssertion.getSAML2Assertion() returned null");
				return null;
			}

			// Get SAML2AssertionCredential to returning to caller
			GenericCredential cred = null;
			// Both credential types are built from the marshalled element below.
			String mechID = SAML_MECHID;
			// Get marshaller to build element for assertion document
			MarshallerFactory marshallerFactory = Configuration.getMarshallerFactory();
			// The marshaller comes from the global OpenSAML configuration, which initOpenSamlLib
			// prepared during initialize.
			Marshaller marshaller = marshallerFactory.getMarshaller(assertion);
			Element edElement = null;
			edElement = marshaller.marshall(assertion, document);

			// SAML2.Assertion yields the element serialized to an XML string in a
			// SAML2AssertionCredential; SAML2.Assertion.DOM yields the element node itself.
			if (credType.equals(SAML2_ASSERTION))
			{
				String doc = SAML2Utils.outputXml(edElement);
				cred = new SAML2AssertionCredential(doc, mechID, credType);
				credential = cred;
			}
			else
			if (credType.equals(SAML2_ASSERTION_DOM))
			{
				Node dom = edElement;
				credential = dom;
			}
			else
			{
				logDebug(method+"Unknown credential type '" + credType + "' while generating assertion credential");
				credential = null;
			}

			// If assertion credential created and caching is available/requested,
			// add it to the cache.
			if (credential != null && cache != null &&
					params.isCachingRequested &&
					assertion.getConditions().getNotOnOrAfter() != null) {
				// Caching also requires a NotOnOrAfter condition; the expiry is that time minus
				// the partner offset, e.g. NotOnOrAfter 300 s ahead with offset 30 gives an expiry
				// 270 s ahead, which cacheCredential further shortens by the minimum viable TTL.
				logDebug(method+"Adding assertion credential to cache");
				// Cache the assertion credential
				long expire = assertion.getConditions().getNotOnOrAfter().getMillis() -
							(createAssertion.getSPPartner(handler).getTimeToLiveOffset() * 1000);
				cacheCredential(cache, params.cacheKey, credential, expire);
			}
		} catch (Exception e) {
			// Log exception, leave credential == null
			logDebug(method+"Exception while generating assertion credential: " + e.toString());
			// Any exception, from parsing, building, marshalling, partner lookup or caching, is
			// logged and turned into a null result instead of propagating.
			credential = null;
		}

		logDebug(method+"Returning " + (credential == null ? "null" : "non-null") + " credential");
		return credential;
	}

	/**
	 * Validates getCredential[s]() parameters.
	 *
	 * @param method - getCredentialInternal() method name and args for message context
	 * @throws InvalidParameterException
	 */
	private void validateParameters(String method,
									boolean initiatorIsString,
									Subject requestor,
									Object initiator,
									Resource resource,
									ContextHandler handler,
									String credType
									) throws InvalidParameterException
	{
		Subject initiatorSubject = null;
		String initiatorString = null;

		// An empty initiator string is treated as null and rejected below.
		if (initiatorIsString) {
			initiatorString = (String)initiator;
			if (initiatorString != null && initiatorString.length() == 0)
				initiatorString = null;
		} else {
			initiatorSubject = (Subject)initiator;
		}

		String errStr = null;

		// Validate subject, initiator, and context
		if (requestor == null) {
			// Each null check throws InvalidParameterException, which getCredentialInternal
			// converts into a null result.
			errStr = method+"Requestor subject is null";
			logDebug(errStr);
			throw new InvalidParameterException(ProvidersLogger
					.getNullParameterSuppliedToMethod("requestor", "validateParameters()"));
		}

		if (initiatorIsString && initiatorString == null) {
			errStr = method+"Initiator string is null";
			logDebug(errStr);
			throw new InvalidParameterException(ProvidersLogger
					.getNullParameterSuppliedToMethod("initiatorString", "validateParameters()"));
		}

		if (!initiatorIsString && initiatorSubject == null) {
			errStr = method+"Initiator subject is null";
			logDebug(errStr);
			throw new InvalidParameterException(ProvidersLogger
					.getNullParameterSuppliedToMethod("initiatorSubject", "validateParameters()"));
		}

		// The context handler is required because the assertion builder and partner lookup read
		// it.
		if (handler == null) {
			errStr = method+"ContextHandler is null";
			logDebug(errStr);
			throw new InvalidParameterException(ProvidersLogger
					.getNullParameterSuppliedToMethod("handler", "validateParameters()"));
		}

		// DUMP_CTX is fixed when the provider object is created.
		if(DUMP_CTX) {
			weblogic.security.providers.utils.Utils.logContextHandler(
							providerName,LOGGER,handler);
		}
	}

	/**
	 * Adds an assertion credential to the cache.
	 * @param cache The cache in which to add the credential.
	 * @param key The cache key for the credential.
	 * @param credential The credential to add to the cache.
	 * @param expires The credential expiration time (absolute timestamp, milliseconds since Jan 1, 1970)
	 */
    public synchronized void cacheCredential(SAML2Cache cache, SAML2CredentialCacheKey key,
    		Object credential, long expires) {
    	// Missing key, credential or a non-positive expiry silently skips caching.
    	if (key == null || credential == null || expires < 1) return;


        logDebug("cacheCredential: Caching credential");

        // Zero or negative configured values fall back to DEFAULT_MIN_VIABLE_TTL seconds.
        int credCacheMinViableTTL = saml2CredMapperMBean.getCredCacheMinViableTTL();
        credCacheMinViableTTL = (credCacheMinViableTTL > 0)
                ? credCacheMinViableTTL : DEFAULT_MIN_VIABLE_TTL;
        credCacheMinViableTTL *= 1000; // Normalize to ms

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML2CredentialCache - minViableTTL=" + credCacheMinViableTTL +
                    " in ms.");
        }

        // Entries with less remaining life than the minimum are skipped: expiry 15 s ahead with a
        // 20 s minimum gives 15000 < 20000, so nothing is cached; with 270 s ahead the entry is
        // stored with a date 250 s ahead.
        long timeToLive = expires - System.currentTimeMillis();
        if (timeToLive < credCacheMinViableTTL) {
            LOGGER.debug(Saml2Logger.getExpiredItem(timeToLive, credCacheMinViableTTL));
        } else {
            cache.put(key, credential, new Date(expires - credCacheMinViableTTL));
        }
    }

	/**
	 * Returns the cached credential if available
	 * @param cache The cache from which to retrieve the credential
	 * @param key The cache key used to store the credential
	 * @return The cached credential or null if no entry found
	 */
	public synchronized Object getCachedCredential(SAML2Cache cache, SAML2CredentialCacheKey key)
	{
    	// The cache argument must be non-null; getCredentialInternal passes one only after
    	// checking it.
    	if (key == null) return null;

		// Synchronized like cacheCredential and updateConfigSettings, so reads and writes are
		// serialized on this provider.
		Object entry = cache.get(key);
    	if (entry != null)
    	{
    		logDebug("getCachedCredential: Returning cached credential");
    		return entry;
    	}
    	else
    	{
    		logDebug("getCachedCredential: Cached credential not found");
    	}
		return null;
	}

	/**
	 * Callback from the platform, indicating that a new version of an
	 * application is deployed.
	 *
	 * Performs no actions.
	 */
	public void createApplicationVersion(String appIdentifier,
					     String sourceAppIdentifier)
		throws ApplicationVersionCreationException
	{
		// No version data is copied; both paths only log.
		logDebug("createApplicationVersion: " + appIdentifier +
				 " with source " + sourceAppIdentifier);

		// A null source identifier ends early, skipping the completion message.
		if (sourceAppIdentifier == null) {
			return;
		}


		logDebug("createApplicationVersion: successfully completed");
	}

	/**
	 * Callback from the platform, indicating that an application
	 * version is being undeployed.
	 *
	 * Performs no actions.
	 */
	public void deleteApplicationVersion(String appIdentifier)
		throws ApplicationVersionRemovalException
	{
		// Only logs; no application-specific state is kept.
		logDebug("deleteApplicationVersion: with application name of " +
				 appIdentifier);

		logDebug("deleteApplicationVersion: successfully completed");
	}

	/**
	 * Callback from the platform, indicating that an application
	 * is being removed.
	 *
	 * Performs no actions.
	 */
	public void deleteApplication(String appName)
		throws ApplicationRemovalException
	{
		// Only logs; no application-specific state is kept.
		logDebug("deleteApplication: with application name of " + appName);

		logDebug("deleteApplication: successfully completed");
	}

        private boolean isNameMapperConfigOk(String clazzName) {
                // Null or empty names are accepted by the final return true.
                if (clazzName != null && !clazzName.equals("")) {
                        try {
                                // Loaded through Class.forName with this class's loader; a class
                                // not on that classpath is rejected.
                                Class c = Class.forName(clazzName);
                                // The class must implement or extend SAML2CredentialNameMapper;
                                // any other loadable class is rejected.
                                boolean assignable = SAML2CredentialNameMapper.class.isAssignableFrom(c);
                                if (assignable)
                                        return true;
                                else {
                                        logDebug("NameMapper class not implement SAML2CredentialNameMapper");
                                        return false;
                                }
                        }
                        catch (ClassNotFoundException e) {
                                logDebug("Configured NameMapper class: " + clazzName + " can not be found in classpath");
                                return false;
                        }
                }

                return true;
        }
}
