/*
 * Plugs a SAML 2.0 identity asserter into the server's security framework. initialize wires up
 * logging, the store and bootstrap services, and the shared security helper, then builds the
 * SAML2Assert engine and subscribes to configuration changes. assertIdentity parses a string or
 * DOM token into an Assertion and hands it to that engine along with the cached identity domain
 * and login-token flag. The prepare and handle bean-update callbacks validate and refresh those
 * settings, and shutdown removes the listeners registered during initialize. initialize must run
 * before assertIdentity or the update callbacks, because both use the samlassert field it creates.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.registry.SAML2EndpointEntryConverter;
import com.bea.security.saml2.registry.SAML2IdPPartnerEntryConverter;
import com.bea.security.saml2.servlet.SAML2NoAuthCheckFilter;
import com.bea.security.saml2.util.SAML2Utils;

import java.util.HashMap;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.servlet.Filter;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.xml.parse.XMLParserException;
import org.w3c.dom.Element;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.ServletAuthenticationFilter;

public class SAML2IdentityAsserterProviderImpl
  implements IdentityAsserterV2, AuthenticationProviderV2, ServletAuthenticationFilter, SAML2BeanUpdateListener.UpdateListener
{
  /**
   * Label passed to SAML2BeanUpdateListener.registerListener when this provider subscribes to
   * MBean updates.
   */
  private static final String providerName = "SAML2IdentityAsserter";
  protected ProviderMBean identityMBean = null;
  protected LoggerSpi LOGGER = null;
  protected SecurityServices securityServices = null;
  public static final String LOGGER_SERVICE_NAME = "SecuritySAML2Atn";
  protected StoreService storeService = null;
  protected BootStrapService bootStrapService = null;
  protected LegacyEncryptorSpi legacyEncryptor = null;
  protected String domainName = null;
  protected String realmName = null;
  /**
   * Shared with samlassert and registered on the security helper as a partner-change listener,
   * which is why shutdown must deregister it.
   */
  private SAML2NameMapperCache nameMapperCache = null;
  /**
   * Returned as is by getServletAuthenticationFilters and stays null until initialize completes.
   */
  private Filter[] authFilters = null;
  private SAML2Assert samlassert = null;
  /**
   * Copies of MBean attributes handed to every assertToken call and kept current by
   * handleBeanUpdate.
   */
  private String identityDomain = null;
  private boolean isLoginTokenAssociatonEnabled = false;

  private BeanUpdateListener listener = null;

  /**
   * The type selects the parser: "SAML2.Assertion" parses token.toString() and
   * "SAML2.Assertion.DOM" requires an Element. Any other type, including null, is rejected. Parse
   * failures are rethrown as IdentityAssertionException with the parser's message.
   */
  public CallbackHandler assertIdentity(String type, Object token, ContextHandler handler) throws IdentityAssertionException
  {
    logDebug( "start assert SAML2 token" );
    // Null checks come first, so token.toString() below is never called on null.
    if ( token == null ) {
      throw new IdentityAssertionException(ProvidersLogger.getNullParameterSuppliedToMethod("token", "assertIdentity()"));
    }

    if ( handler == null ) {
      throw new IdentityAssertionException(ProvidersLogger.getNullParameterSuppliedToMethod("handler", "assertIdentity()") );
    }

    Assertion assertion = null;
    try
    {
      // Calling equals on the literal means a null type falls through to the unknown-type
      // exception rather than a NullPointerException.
      if ( "SAML2.Assertion".equals(type)) {
          assertion = SAML2Utils.createAssertion(token.toString());
      }
      else if ("SAML2.Assertion.DOM".equals(type)) {
        if ( !(token instanceof Element) ) {
          throw new IdentityAssertionException(Saml2Logger.getIAInvalidTokenObject());
        }
        assertion = SAML2Utils.createAssertion((Element)token);
      } else {
        throw new IdentityAssertionException(SecurityLogger.getUnknownTokenType(type));
      }
    } catch(XMLParserException ex) {
      logDebug(ex.getMessage());
      throw new IdentityAssertionException(ex.getMessage());
    }

    logDebug("SAML2IdentityAsserter: tokenType is '" + type + "'");

    // The CallbackHandler comes entirely from SAML2Assert; this method only parses and dispatches.
    return this.samlassert.assertToken(assertion, handler, this.identityDomain, this.isLoginTokenAssociatonEnabled);
  }

  public void initialize(ProviderMBean providerMBean, SecurityServices securityServices)
  {
    this.identityMBean = providerMBean;
    this.securityServices = securityServices;
    // Assumes the supplied SecurityServices is an ExtendedSecurityServices; any other
    // implementation fails here with a ClassCastException.
    this.LOGGER = ( (ExtendedSecurityServices) securityServices).getLogger("SecuritySAML2Atn");

    this.nameMapperCache = new SAML2NameMapperCache(this.LOGGER, securityServices, Utils.getDomainName(this.securityServices), this.identityMBean.getRealm().getName());

    this.storeService = Utils.getStoreService(securityServices);
    this.bootStrapService = Utils.getBootStrapService(securityServices);
    this.legacyEncryptor = Utils.getLegacyEncryptorSpi(securityServices);
    this.domainName = Utils.getDomainName(securityServices);
    this.realmName = this.identityMBean.getRealm().getName();

    // The partner converter delegates endpoint entries to the endpoint converter, and both need
    // partner metadata before the LDIF template is loaded below.
    SAML2EndpointEntryConverter endpointEntryConverter = new SAML2EndpointEntryConverter( this.LOGGER, this.legacyEncryptor );
    SAML2IdPPartnerEntryConverter partnerEntryConverter = new SAML2IdPPartnerEntryConverter( this.LOGGER, this.legacyEncryptor );
    partnerEntryConverter.setSAML2EndpointEntryConverter(endpointEntryConverter);
    try {
      SAML2SecurityHelper helper = (SAML2SecurityHelper) SAML2SecurityHelperFactory.getInstance(providerMBean);
      helper.setExtendedSecurityServices( (ExtendedSecurityServices) securityServices );
      helper.setLoggerSPI( this.LOGGER);
      helper.initOpenSamlLib();
      helper.addPartnerChangeListener( this.nameMapperCache );

      // The same metadata map goes to both converters so partner and endpoint entries are
      // converted against identical data.
      HashMap metaData = helper.getPartnerMetaData(true);
      endpointEntryConverter.setPartnerMetaData(metaData);
      partnerEntryConverter.setPartnerMetaData(metaData);
      this.bootStrapService.loadLDIFSAML2IdentityAsserterTemplate(this.LOGGER, this.storeService, partnerEntryConverter, this.domainName, this.realmName);
    } catch(Exception e) {
      String errorMessage = "SAML2SecurityHelper initialization failed: " + e.getMessage();
      logDebug(errorMessage);
      throw new ProviderInitializationException(errorMessage);
    }

    SAML2NoAuthCheckFilter tmpAuthFilter = new SAML2NoAuthCheckFilter();
    logDebug("updateConfigSettings(): Instantiated SAML Authentication Filter" );
    this.authFilters = new SAML2NoAuthCheckFilter[] { tmpAuthFilter };

    // The name mapper cache is attached before setNameMapperConfig so the mapper configuration
    // applies to an engine that already has its cache.
    this.samlassert = new SAML2Assert(this.LOGGER, this.identityMBean, this.securityServices);
    this.samlassert.setNameMapperCache(this.nameMapperCache);
    setNameMapperConfig((SAML2IdentityAsserterMBean)this.identityMBean);
    this.identityDomain = ((SAML2IdentityAsserterMBean)this.identityMBean).getIdentityDomain();
    this.isLoginTokenAssociatonEnabled = ((SAML2IdentityAsserterMBean)this.identityMBean).isLoginTokenAssociatonEnabled();
    // Registration comes last so updates only arrive once samlassert exists. The returned listener
    // is kept so shutdown can remove it.
    this.listener = SAML2BeanUpdateListener.registerListener(this.identityMBean, this, providerName, this.LOGGER);
  }

  public String getDescription()
  {
    return "SAML 2.0 Identity Asserter provider, version 1.0";
  }

  /**
   * Each step is guarded by its own null check, so shutdown also works after a partial initialize.
   * Helper lookup errors are logged rather than thrown.
   */
  public void shutdown() {
    logDebug( "Shutting down SAML2 Authentication" );
    if (this.nameMapperCache != null) {
      SAML2SecurityHelper helper = null;
      try {
        helper = (SAML2SecurityHelper) SAML2SecurityHelperFactory.getInstance(this.identityMBean);
        helper.removePartnerChangeListener( this.nameMapperCache );
      } catch(Exception e) {
        String msg = "SAML2SecurityHelper initialization failed: " + e.getMessage();
        if(this.LOGGER != null)
            this.LOGGER.error("SAML2IdentityAsserterProvider: " + msg);
      }
    }

    if (this.identityMBean != null) {
      if (this.listener != null) {
        this.identityMBean.removeBeanUpdateListener(this.listener);
      }
    }

    SAML2SecurityHelperFactory.clearInstance(this.identityMBean);
  }

  /**
   * Stays silent while LOGGER is null, which is the case before initialize assigns it.
   */
  protected final void logDebug(String msg)
  {
    if (this.LOGGER != null) {
      if (this.LOGGER.isDebugEnabled())
        this.LOGGER.debug("SAML2IdentityAsserterProvider: " + msg);
    }
  }

  public Filter[] getServletAuthenticationFilters()
  {
    return this.authFilters;
  }

  /**
   * No login module is supplied; this provider contributes only identity assertion and its servlet
   * filter.
   */
  public AppConfigurationEntry getLoginModuleConfiguration()
  {
    return null;
  }

  public AppConfigurationEntry getAssertionModuleConfiguration()
  {
    return null;
  }

  public PrincipalValidator getPrincipalValidator()
  {
    return null;
  }

  public IdentityAsserterV2 getIdentityAsserter()
  {
    return this;
  }

  /**
   * Property names are matched case-insensitively, and each match refreshes only its own setting,
   * in list order; unrecognized properties are ignored. For example, an update listing
   * IdentityDomain then NameMapperClassName runs setIdentityDomain, then setNameMapperConfig.
   */
  public void handleBeanUpdate(BeanUpdateEvent event) {
    logDebug( "SAML2IdentityAsserterProviderImpl.handleBeanUpdateBeanUpdate() called");
    if (!(event.getSourceBean() instanceof SAML2IdentityAsserterMBean)) {
      return;
    }
    SAML2IdentityAsserterMBean mBean = (SAML2IdentityAsserterMBean)event.getSourceBean();
    BeanUpdateEvent.PropertyUpdate[] propertyUpdates = event.getUpdateList();

    for (int i = 0; i < propertyUpdates.length; i++)
      if (propertyUpdates[i].getPropertyName().equalsIgnoreCase("NameMapperClassName")) {
        setNameMapperConfig(mBean);
      }
      else if (propertyUpdates[i].getPropertyName().equalsIgnoreCase("ReplicatedCacheEnabled")) {
        setReplicatedCacheEnabled(mBean);
      }
      else if (propertyUpdates[i].getPropertyName().equalsIgnoreCase("IdentityDomain")) {
        setIdentityDomain(mBean);
      }
      else if (propertyUpdates[i].getPropertyName().equalsIgnoreCase("LoginTokenAssociatonEnabled")) 
        setLoginTokenAssociatonEnabled(mBean);
  }

  public void rollbackBeanUpdate(BeanUpdateEvent event)
  {
    logDebug( "SAML2IdentityAsserterProviderImpl.rollbackBeanUpdate() called, nothing to do.");
  }

  /**
   * The proposed name mapper is checked on every update, whatever property changed; throwing here
   * vetoes the whole update before handleBeanUpdate runs.
   */
  public void prepareBeanUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException {
    logDebug( "SAML2IdentityAsserterProviderImpl.prepareBeanUpdate() called, need to check the NameMapper configuration");
    String nameMapper = ((SAML2IdentityAsserterMBean)event.getProposedBean()).getNameMapperClassName();
    if (isNameMapperConfigOk( nameMapper)) {
      logDebug( "The value configured for NameMapper attribute is valid. The change will be applied");
    } else {
      String message = "The value configured for NameMapper attribute is not valid";
      logDebug( message);
      throw new BeanUpdateRejectedException(Saml2Logger.getSAML2InvalidNameMapperClassName(nameMapper));
    }
  }

  private void setNameMapperConfig(SAML2IdentityAsserterMBean iaMBean)
  {
    String nameMapperConfig = iaMBean.getNameMapperClassName();
    this.samlassert.setNameMapperConfig(nameMapperConfig);
  }

  /**
   * Null or empty means no custom mapper and is accepted. Otherwise the class must load and
   * implement SAML2IdentityAsserterNameMapper. For example, "java.lang.String" loads but is not
   * assignable, so the result is false.
   */
  private boolean isNameMapperConfigOk(String clazzName) {
    if (clazzName == null || clazzName.equals("")) {
      return true;
    }

    try
    {
      // Uses this class's defining loader and runs the class's static initializers.
      Class c = Class.forName(clazzName);

      if (SAML2IdentityAsserterNameMapper.class.isAssignableFrom(c)) {
        return true;
      }
      logDebug( "NameMapper class not implement SAML2IdentityAsserterNameMapper");
      return false;
    }
    catch (ClassNotFoundException e)
    {
      logDebug( "Configured NameMapper class: " + clazzName + " can not be found in classpath");
    }

    return false;
  }

  private void setReplicatedCacheEnabled(SAML2IdentityAsserterMBean iaMBean)
  {
    // Rebuilds the assertion cache from the MBean so a changed replication setting takes effect on
    // the next assertion.
    this.samlassert.createAssertionCache(iaMBean);
  }

  private void setIdentityDomain(SAML2IdentityAsserterMBean iaMBean)
  {
    this.identityDomain = iaMBean.getIdentityDomain();
  }

  private void setLoginTokenAssociatonEnabled(SAML2IdentityAsserterMBean iaMBean)
  {
    this.isLoginTokenAssociatonEnabled = iaMBean.isLoginTokenAssociatonEnabled();
  }
}
