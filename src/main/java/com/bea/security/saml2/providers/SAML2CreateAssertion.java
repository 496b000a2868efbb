/*
 * Builds SAML 2.0 assertions with OpenSAML for a configured service-provider partner, and checks
 * the request parameters that come before that build. validateParameters reads the partner name,
 * target resource and confirmation method from the ContextHandler, looks the partner up through
 * the PartnerManager, and decides whether the request may be cached. getSAML2Assertion resolves
 * the same partner again and maps the subject or user name through a name mapper from the shared
 * SAML2NameMapperCache. It then hands off to generateSAML2Assertion, which assembles issuer,
 * conditions, subject, authentication and attribute statements from the create helpers, all
 * reading one AssertionTimes snapshot, and signs the result last with a key from the
 * SAML2KeyManager. Build failures return null rather than throwing; parameter checks and a blank
 * Web SSO entity ID throw InvalidParameterException.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.registry.PartnerManager;
import com.bea.security.saml2.registry.PartnerManagerException;
import com.bea.security.saml2.util.SAML2Utils;
import com.bea.security.saml2.util.cache.SAML2CredentialCacheKey;
import com.bea.security.saml2.util.key.SAML2KeyManager;

import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.xml.namespace.QName;

import org.joda.time.DateTime;
import org.opensaml.common.impl.SecureRandomIdentifierGenerator;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.Audience;
import org.opensaml.saml2.core.AudienceRestriction;
import org.opensaml.saml2.core.AuthnContext;
import org.opensaml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.OneTimeUse;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.saml2.core.impl.AssertionBuilder;
import org.opensaml.saml2.core.impl.AttributeBuilder;
import org.opensaml.saml2.core.impl.AttributeStatementBuilder;
import org.opensaml.saml2.core.impl.AudienceBuilder;
import org.opensaml.saml2.core.impl.AudienceRestrictionBuilder;
import org.opensaml.saml2.core.impl.AuthnContextBuilder;
import org.opensaml.saml2.core.impl.AuthnContextClassRefBuilder;
import org.opensaml.saml2.core.impl.AuthnStatementBuilder;
import org.opensaml.saml2.core.impl.ConditionsBuilder;
import org.opensaml.saml2.core.impl.IssuerBuilder;
import org.opensaml.saml2.core.impl.NameIDBuilder;
import org.opensaml.saml2.core.impl.OneTimeUseBuilder;
import org.opensaml.saml2.core.impl.SubjectBuilder;
import org.opensaml.saml2.core.impl.SubjectConfirmationBuilder;
import org.opensaml.saml2.core.impl.SubjectConfirmationDataBuilder;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObjectBuilderFactory;
import org.opensaml.xml.io.Marshaller;
import org.opensaml.xml.io.MarshallerFactory;
import org.opensaml.xml.io.MarshallingException;
import org.opensaml.xml.schema.XSString;
import org.opensaml.xml.schema.impl.XSStringBuilder;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.impl.KeyInfoBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.SecurityServices;

/**
 * Holds the collaborators set once in the constructor. Every helper fetches its element builders
 * from the global OpenSAML Configuration on each call, so OpenSAML must already be bootstrapped
 * before any assertion is built.
 */
public class SAML2CreateAssertion {
	/**
	 * Authentication context class written into every AuthnStatement. The code records no actual
	 * authentication method, so this unspecified class is the only one ever emitted.
	 */
	private static final String AUTHN_CTX_CLASS_UNSPECIFIED = "urn:oasis:names:tc:SAML:2.0:ac:classes:unspecified";
	/**
	 * One generator per instance supplies the random ID set on each new assertion. That ID is also
	 * what getSAML2Assertion publishes to a SAMLContextHandler as the AssertionID element.
	 */
	private final SecureRandomIdentifierGenerator idGenerator = newIdentifierGenerator();

	private static SecureRandomIdentifierGenerator newIdentifierGenerator() {
		try {
			return new SecureRandomIdentifierGenerator();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// Used internally to hold parameter validation results
    public static class RequestParams
    {
    	/**
    	 * Selects which initiator field below is filled: stringInitiator when true,
    	 * subjectInitiator otherwise. The other field stays null.
    	 */
    	boolean initiatorIsString = false;
    	String stringInitiator = null;
    	Subject subjectInitiator = null;
		String credType = null;
		String partnerId = null;
		String targetResource = null;
		String confirmationMethod = null;
		Element keyInfo = null;
		/**
		 * Starts false and becomes true only when the provider has caching enabled and the context
		 * asks for it; later partner checks in validateParameters can turn it back off.
		 */
		boolean isCachingRequested = false;
		SAML2CredentialCacheKey cacheKey = null;
		/**
		 * Copy of the handler's String-valued context elements, kept only while caching survives
		 * validation. It is null when caching was never requested, and it is reset to null when a
		 * non-String element disables caching.
		 */
		Map contextElementMap = null;
    	/**
    	 * Private constructor: only the enclosing class, through validateParameters, creates
    	 * instances.
    	 */
    	private RequestParams()
    	{}
    }


    // Logger
    private LoggerSpi LOGGER=null ;

	// This class' Model MBean
	private SAML2CredentialMapperMBean saml2CMMBean = null;

    // Security services and SAML2 name mapper cache
    private ExtendedSecurityServices securityServices;
    private Map cachedClasses = new Hashtable(2);
    private SAML2NameMapperCache nameMapperCache;

	// SAML2 partner configuration manager
	private PartnerManager manager = null;

	// SAML2 key manager 
	private SAML2KeyManager keyManager = null;


	/**
	 * Prefixes the class name and checks debug enablement itself, but callers still build the
	 * message string before calling, so costly messages are wrapped in their own isDebugEnabled
	 * test elsewhere.
	 */
	private final void logDebug(String msg)
	{
		if (LOGGER != null && LOGGER.isDebugEnabled())
			LOGGER.debug("SAML2CreateAssertion: " + msg);
	}


    // Log a debug message conditionally
    private static final void logDebug(LoggerSpi logger, String msg)
    {
		if (logger != null && logger.isDebugEnabled())
			logger.debug("SAML2CreateAssertion: " + msg);
    }

	
	/**
	 * Casts bean to SAML2CredentialMapperMBean and securityServices to ExtendedSecurityServices,
	 * so callers must pass those concrete types or a ClassCastException follows. The
	 * PartnerManager is created here from the store service, realm name, domain name and legacy
	 * encryptor taken from securityServices, so the realm must already be readable from the MBean.
	 */
	public SAML2CreateAssertion(LoggerSpi logger, ProviderMBean bean,  SecurityServices securityServices,
			SAML2KeyManager keyManager, SAML2NameMapperCache nameMapperCache)
	{
		// Get needed Security Server infrastructure services
		LOGGER = logger;
		saml2CMMBean = (SAML2CredentialMapperMBean)bean;
		this.nameMapperCache = nameMapperCache;
		this.securityServices = (ExtendedSecurityServices) securityServices;

		// Initialize partner configuration manager
		manager = PartnerManager.newInstance(LOGGER, Utils.getStoreService(securityServices),
                saml2CMMBean.getRealm().getName(), Utils.getDomainName(securityServices),
				Utils.getLegacyEncryptorSpi(securityServices));

		this.keyManager = keyManager;
		
	}

	
	/**
	 * Build a SAML2 assertion containing the mapped name and generated group attribute statement.
	 * 
	 */
	public Assertion getSAML2Assertion(ContextHandler handler, Object subject, boolean subjectIsString, 
			Document doc)
	{
		SPPartner spPartner = null;
		// Partner lookup uses the partner name, target resource and confirmation method found in
		// the handler. A store error and a missing partner both end the build with a null
		// assertion rather than an exception.
		try 
		{
			spPartner = getSPPartner(handler);
		} catch (PartnerManagerException e){
			logDebug ("Fail to get SP partner.");
			return null;
		}
		
		if(spPartner == null){
			logDebug ("Fail to get SP partner.");
			return null;
		}
		
		// A disabled partner also yields null, so an assertion is never issued for a partner
		// switched off in the registry.
		if (!spPartner.isEnabled()) 
		{
			logDebug ("SP partner " + spPartner.getName() + " is not enabled.");
			return null;
		}
		
		// Get keyinfo if confirmation method is HOK
		Element keyInfo = null;
		// Holder-of-key partners need the caller's KeyInfo. importNode deep-copies it into doc, so
		// the copy is owned by that document and the handler's original node is left untouched; a
		// missing element is not rejected here but in generateSAML2Assertion.
		if (SAML2Utils.isHoldOfKeyPartner(spPartner))
		{
			keyInfo = (Element) handler.getValue("com.bea.contextelement.saml.subject.dom.KeyInfo");
			if (keyInfo != null)
				keyInfo = (Element) doc.importNode(keyInfo, true); 
		}

		SAML2NameMapperInfo info = null;

		// For logging
		String subjectString = subjectIsString ? (String) subject : SAML2Utils.displaySubject((Subject) subject);

		// Get name mapper class name
        String mapperClassName = spPartner.getServiceProviderNameMapperClassname();
        // Mapper selection falls through three levels: the partner's own class, then the
        // provider-wide class from the MBean, then the default implementation. mapperPartnerName
        // is passed to the cache only when the class came from the partner; the MBean and default
        // cases pass null.
        String mapperPartnerName = spPartner.getName();

		// No name mapper class name in SP, use CM configured name mapper name
		if (mapperClassName==null || mapperClassName.trim().equals("")) {
			mapperClassName = saml2CMMBean.getNameMapperClassName();
			mapperPartnerName = null;
		}
	
        // No name mapper class, use default
        if( mapperClassName==null || mapperClassName.trim().equals("")) {
        	mapperClassName = "com.bea.security.saml2.providers.DefaultSAML2NameMapperImpl";
        }
	    
        // Create name mapper
		SAML2CredentialNameMapper nameMapperInstance = null;
        // Any exception from the cache is swallowed here. The null check below turns it into a
        // logged failure and a null assertion.
        try {
        	nameMapperInstance = (SAML2CredentialNameMapper) nameMapperCache.getNameMapper (
        			mapperPartnerName, mapperClassName, SAML2CredentialNameMapper.class);
		} catch (Exception e) {
		}
		
		// No name mapper, return null assertion
        if (nameMapperInstance == null) {
			logDebug ("Failed to create name mapper: " + mapperClassName);
			return null; 
		}
        

    	Collection<SAML2AttributeStatementInfo> attrStateInfo = null;
    	
    	// Try to see it's provided by context handler.
    	Object obj = handler
				.getValue("com.bea.contextelement.saml2.Attributes");
		// Attribute statements supplied through the context handler take priority over
		// mapper-derived ones. A value that is not a Collection is ignored with a debug message,
		// and the element types inside a Collection are only checked later in
		// generateAttributeStatements.
		if (obj != null) {
			if (obj instanceof Collection) {
				attrStateInfo = (Collection) obj;
			} else {
				if (LOGGER != null && LOGGER.isDebugEnabled())
					logDebug ("The provided attributes in contexthandler is invalid. It should a "+
					    "Collection<SAML2AttributeStatementInfo>, but not "+obj.getClass().getName());
			}
		}
        
        try {
            // The MBean name qualifier is pushed into the mapper before mapName or mapSubject
            // runs.
            nameMapperInstance.setNameQualifier( saml2CMMBean.getNameQualifier());

            if (subjectIsString) {
                info = nameMapperInstance.mapName((String) subject, handler);
            }
            else {
                info = nameMapperInstance.mapSubject( (Subject) subject, handler);
                // Only Subject initiators can get attributes from the mapper, and only when the
                // handler supplied none and the mapper also implements
                // SAML2CredentialAttributeMapper. A String initiator never gets mapper-derived
                // attributes.
                if(attrStateInfo == null && nameMapperInstance instanceof SAML2CredentialAttributeMapper){
                	//if context handler does not provides attributes, get them from subject. 
                	attrStateInfo = ((SAML2CredentialAttributeMapper) nameMapperInstance).mapAttributes((Subject)subject, handler);
                }
            }
        } catch (Throwable t) {

			// Name Mapper Exception.  We won't generate a SAML Assertion.
			logDebug ("Throwable while mapping name '" + subjectString + "': " + t.toString());
			// Catching Throwable means even errors thrown by a custom mapper end in a logged
			// failure and a null assertion instead of propagating to the caller.
			SecurityLogger.logCouldNotGenerateSAMLAssertion (LOGGER, "Throwable while mapping name '" + subjectString + "'");
			return null;
		}
        
        // Transform Subject or just name into SAML Assertion
        if (info==null || info.getName()==null || info.getName().length()==0) {
			logDebug ("SAML name mapper returned no mapping for: " + subjectString);
			SecurityLogger.logCouldNotGenerateSAMLAssertion (LOGGER, "No name mapping for '" + subjectString + "'");
			return null;
        }
		       
        // Handle missing name format information.
        if (info.getNameFormat() == null) {
            // Defaults the format to the unspecified SAML 1.1 name format, so createNameID always
            // writes a format for the NameID.
            info.setNameFormat( "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
            logDebug ("SAML name mapper returned no name format for '" + info.getName() +
                    "', using " + "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        }
		
		// Log mapped name information
		logDebug ("Mapped subject '" + subjectString + "' to: " +
						"username='" + info.getName() + "'," +
						"qualifier='" + info.getNameQualifier() + "'," +
						"format='" + info.getNameFormat() + "'");

		if (LOGGER != null && LOGGER.isDebugEnabled())
			LOGGER.debug ("SAML2CreateAssertion.getSAML2Assertion - attrStateInfo: " + attrStateInfo);
        // See if we are generating attributes; if yes, check for
        // completeness of group info
        if (spPartner.isGenerateAttributes() || saml2CMMBean.getGenerateAttributes()) {
        	// Groups are wanted when either the partner or the provider MBean enables attributes;
        	// createAttributeStatements repeats the same either-of-two test. Null or empty groups
        	// are left as they are here, and createGroupAttrStatement drops the statement on its
        	// own null and size checks.
        	if ((info.getGroups() == null) || (info.getGroups().size() == 0)) {
        		// No groups info.
				logDebug ("Groups attribute statement requested but name mapper returned no groups -- " +
					"groups attribute statement will not be generated");
        	} else {
            	// Check for incomplete info; attribute name must be present,
            	// we'll allow it to be empty though
            	if (info.getGroupAttrName() == null) {
             		// Nulling the groups is what suppresses the group statement later:
             		// createGroupAttrStatement returns null on null groups, so no Attribute
             		// without a Name is ever built.
             		info.setGroups(null);
					logDebug ("Groups attribute statement requested but name mapper returned incomplete group info -- " +
					"groups attribute statement will not be generated");
            	} else {
					logDebug ("Groups attribute statement requested and group info is present");
            	}
        	}
        }

		// keyInfo here is the imported copy for holder-of-key partners, or null for all others.
		Assertion assertion = generateSAML2Assertion(handler, spPartner, info, attrStateInfo, keyInfo);

		// Record the assertion ID so that it can be referred/logged to by others
		if (assertion != null && handler instanceof SAMLContextHandler)
		{
			// Only a SAMLContextHandler accepts new elements. For other handler types the
			// assertion ID is simply not published.
			SAMLContextHandler samlHandler = (SAMLContextHandler) handler;
			ContextElement assertionID = new ContextElement("com.bea.contextelement.saml.AssertionID", assertion.getID());
			samlHandler.addElement(assertionID);
		}

		// Return new SAML2 assertion
		return assertion;
	}


	// Generate SAML2 assertion from mapped name information
	private Assertion generateSAML2Assertion (
			ContextHandler handler,
			SPPartner spPartner, SAML2NameMapperInfo nmInfo, Collection<SAML2AttributeStatementInfo> attrStates, Element keyInfo)
	{
		
        // The confirmation method name is used only in debug output here;
        // createSubjectConfirmation derives it again from the same partner.
        String confirmationMethodName = SAML2Utils.determineConfirmationMethodName(spPartner);
		logDebug ("Creating " + confirmationMethodName + " assertion");
		logDebug ("Assertion " + (spPartner.isWantAssertionsSigned() ? "IS" : "IS NOT") + " signed");
		logDebug ("KeyInfo " + (keyInfo != null ? "IS" : "IS NOT") + " supplied");
		if (LOGGER != null && LOGGER.isDebugEnabled())
			LOGGER.debug ("AttrStmtInfo " + ((attrStates != null && attrStates.size() > 0) ? "IS" : "IS NOT") + " supplied");

		// Make sure we have the keyinfo if needed
		if (SAML2Utils.isHoldOfKeyPartner(spPartner) && keyInfo == null)
		{
			// Holder-of-key input is rechecked here because getSAML2Assertion imports keyInfo only
			// when present and does not stop on its absence.
			logDebug ("KeyInfo element is not available for confirmation method: " + confirmationMethodName + " return null");
			return null;
		}
		
		// Both values are optional. createSubjectConfirmationData writes them only for Web SSO
		// partners and only when non-null.
		String inResponseTo = (String) handler.getValue("com.bea.contextelement.saml2.InResponseTo");
		String recipient = (String) handler.getValue("com.bea.contextelement.saml2.RecipientEndpoint");

		// Determine assertion time to live parameters to be used
		AssertionTimes times = new AssertionTimes (saml2CMMBean.getDefaultTimeToLive(),
				saml2CMMBean.getDefaultTimeToLiveOffset(), spPartner);

        //Create assertion.
        XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
        AssertionBuilder assertionBuilder =
        	(AssertionBuilder) factory.getBuilder(Assertion.DEFAULT_ELEMENT_NAME);
        Assertion assertionImpl = assertionBuilder.buildObject();
        
        // A fresh random identifier for every assertion. getSAML2Assertion publishes it as the
        // AssertionID context element.
        assertionImpl.setID(idGenerator.generateIdentifier());
        // The issue instant comes from the single AssertionTimes snapshot, which also feeds
        // Conditions, SubjectConfirmationData and AuthnInstant, so all these timestamps come from
        // one clock reading.
        assertionImpl.setIssueInstant(times.getIssueInstant());
        
        // Create issuer and add it to the assetion.
        String issuerString = resolveIssuerURI(handler, spPartner);
        // A null or empty issuer aborts the build. For Web SSO partners it comes from the EntityID
        // context element; for others it comes from the MBean's issuer URI.
        if(issuerString == null || issuerString.length() == 0){
        	LOGGER.warn(Saml2Logger.getCannotResolveIssuerURI());
        	return null;
        }
		Issuer issuer = createAssertionIssuer(issuerString);
		assertionImpl.setIssuer(issuer);

		// Create conditions and add it to assetion
		Conditions conditions = createAssertionConditions(spPartner, times);
		// createAssertionConditions may throw InvalidParameterException for a Web SSO partner with
		// a blank entity ID. It is not caught here and propagates to the caller, unlike the null
		// returns used elsewhere.
		assertionImpl.setConditions(conditions);
		
		// Create subject and add it to assertion.
        org.opensaml.saml2.core.Subject subject = createSubject(spPartner, times, nmInfo, keyInfo, inResponseTo, recipient);
        assertionImpl.setSubject(subject);
        
        // Boolean: create AuthnStatement
        boolean attributeOnly = SAML2Utils.getBooleanContextElement("com.bea.contextelement.saml.AttributeOnly", handler);

        if (LOGGER != null && LOGGER.isDebugEnabled())
			LOGGER.debug("SAML2CreateAssertion.generateSAML2Assertion - attributeOnly? " + attributeOnly);
        
        // AttributeOnly set to true in the handler omits the AuthnStatement, which leaves an
        // assertion whose statements are only attribute statements, possibly none.
        if (!attributeOnly )
        {
			AuthnStatement authnStatement = createAuthnStatement(nmInfo, times);
			assertionImpl.getStatements().add(authnStatement);
        }
        
        //Create one or more AttributeStatement and add them to assertion
		List<AttributeStatement> attributeStatements = createAttributeStatements(spPartner, nmInfo, attrStates);
		if (LOGGER != null && LOGGER.isDebugEnabled())
			LOGGER.debug("SAML2CreateAssertion.generateSAML2Assertion - add AttributeStatement: " +
					attributeStatements);
		// Null means no list was created at all; an empty list from generateAttributeStatements is
		// added without effect.
		if (attributeStatements != null)
			assertionImpl.getStatements().addAll(attributeStatements);


		// Signing comes last so the signature covers every element added above; changing the
		// assertion after signSamlObject would break that signature.
		if (spPartner.isWantAssertionsSigned())
		{
			
			// Get signing key and certificate
			SAML2KeyManager.KeyInfo samlKeyInfo = resolveSigningKeyInfo(spPartner);

			// Make sure we can sign
            if (samlKeyInfo == null)
            {
				logDebug ("Can not resolve signing key for signing Assertion");
				return null;
            }
            logDebug ("Signing SAML2 Assertion");
            // certs stays empty unless the partner wants KeyInfo in the signature. In that case
            // the signing certificate is passed along for inclusion.
            List certs = new ArrayList();
            if(spPartner.isKeyinfoIncluded()){
            	Certificate cert = samlKeyInfo.getCert();
            	if(cert != null){
                    X509Certificate x509cert = (X509Certificate) cert;
                    // Validity is checked against the current time. SAML2Utils.ALLOW_EXPIRE_CERTS
                    // governs both the expired and the not-yet-valid cases, and when it is false
                    // no assertion is produced.
                    try {
                    	x509cert.checkValidity();
                    } catch (CertificateExpiredException e) {
                    	// certificate has expired, check if we are allowed to use it
        				logDebug ("Using expired certificate for signing.");
                    	if (!SAML2Utils.ALLOW_EXPIRE_CERTS) {
        					logDebug ("allow expired certs is false.");
        					return null;
                    	}
                    } catch (CertificateNotYetValidException e) {
        				logDebug ("Using not yet valid certificate for signing.");
                    	if (!SAML2Utils.ALLOW_EXPIRE_CERTS) {
        					logDebug ("allow expired certs is false.");
        					return null;
                    	}                    	
                    }
            	}
	            logDebug ("KeyInfoIncluded in the Signature, adding certificate");
	            certs.add(cert);

			}else{
				logDebug ("KeyInfo not included the signature ");
			}
            
			try{
	            // The signed object returned by signSamlObject replaces assertionImpl. A
	            // MarshallingException yields a null assertion.
	            assertionImpl = (Assertion) SAML2Utils.signSamlObject(samlKeyInfo.getKey(), assertionImpl, certs);
			}catch (MarshallingException e){
				logDebug ("Signing SAML2 Assertion failed, " + e.getMessage());
				return null;
			}
		}

		// Return new SAML2 assertion
		return assertionImpl;
	}
	
	/**
	 * A null result from the key manager makes generateSAML2Assertion give up on signing and
	 * return null.
	 */
	private SAML2KeyManager.KeyInfo resolveSigningKeyInfo(SPPartner partner){
		// Use the SSO signing key for Web SSO partners, the assertion signing key otherwise.
		if (partner instanceof WebSSOSPPartner)
		{
			return keyManager.getSSOKeyInfo();
		}
		else
		{
			return keyManager.getAssertionKeyInfo();
		}		
	}
	
	/**
	 * Web SSO partners take the issuer from the per-request EntityID context element, so it can
	 * vary between requests. Other partners share the provider-wide issuer URI from the MBean, and
	 * the caller treats a null or empty result from either source as a failure.
	 */
	private String resolveIssuerURI(ContextHandler handler, SPPartner spPartner){
		if (spPartner instanceof WebSSOSPPartner){
			String entityID = (String) handler.getValue("com.bea.contextelement.saml2.EntityID");
			return entityID;
		}
		return saml2CMMBean.getIssuerURI();
	}
	
	/**
	 * Wraps the resolved issuer string in an Issuer element; the caller has already rejected null
	 * and empty values.
	 */
	private Issuer createAssertionIssuer(String issuerString){
		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		IssuerBuilder issuerBuilder = (IssuerBuilder) factory.getBuilder(Issuer.DEFAULT_ELEMENT_NAME);
		
	    Issuer issuerImpl = issuerBuilder.buildObject();
	    issuerImpl.setValue(issuerString);
	    return issuerImpl;
	}


	// Add appropriate assertion time conditions to the assertion	
	private Conditions createAssertionConditions(SPPartner spPartner, AssertionTimes times)
	{

		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		ConditionsBuilder conditionsBuilder = (ConditionsBuilder) factory.getBuilder(Conditions.DEFAULT_ELEMENT_NAME);
	    Conditions conditionsImpl = conditionsBuilder.buildObject();

		
		// Each bound is written only when AssertionTimes computed it. With no positive TTL at
		// partner or provider level, both stay null and Conditions carries no time window at all.
		if (times.getNotBefore() != null)
	        conditionsImpl.setNotBefore(times.getNotBefore());
		if (times.getNotOnOrAfter() != null)
	       conditionsImpl.setNotOnOrAfter(times.getNotOnOrAfter());

		
		// Add the OneTimeUse contidtion if configured for this partner
		boolean isOneTimeUse = spPartner.isIncludeOneTimeUseCondition();
	    // OneTimeUse goes into the generic conditions list, next to any AudienceRestriction added
	    // below.
	    if (isOneTimeUse){
	    	OneTimeUse oneTimeUse = createOneTimeUse();
	    	conditionsImpl.getConditions().add(oneTimeUse);
	    }

	    // Add audience if/as configured
	    String[] audienceURIs = spPartner.getAudienceURIs();
	    // For Web SSO partners the configured audience list is discarded and replaced by the
	    // single entity ID. A blank ID throws InvalidParameterException instead of yielding null
	    // like the other failures.
	    if (spPartner instanceof WebSSOSPPartner)
		{
			String entityId = ((WebSSOSPPartner)spPartner).getEntityID();
			if (entityId == null || entityId.trim().equals(""))
			{
				logDebug("Web SSO SP partner entitity ID is empty,could not generate assertion.");
				throw new InvalidParameterException(Saml2Logger.getCMEmptyEntityID());
			}
			audienceURIs = new String[] {entityId};
	    }
	    
		// createAudienceRestriction returns null when every URI was filtered out. In that case no
		// AudienceRestriction is added, rather than an empty one.
		if (audienceURIs != null && audienceURIs.length > 0)
		{
	    	AudienceRestriction audienceRestriction = createAudienceRestriction(audienceURIs);
	    	if(audienceRestriction != null)
	    	conditionsImpl.getConditions().add(audienceRestriction);
	    }

		return conditionsImpl;
	}
	
	private OneTimeUse createOneTimeUse(){

		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		OneTimeUseBuilder oneTimeUseBuilder = (OneTimeUseBuilder) factory.getBuilder(OneTimeUse.DEFAULT_ELEMENT_NAME);
		OneTimeUse oneTimeUseImpl = oneTimeUseBuilder.buildObject();
	    return oneTimeUseImpl;
	}
	
    /**
     * Filters the configured URIs: blank entries and entries prefixed target:*: or target:-: are
     * skipped, a target:+: prefix is stripped, and anything else is used verbatim. For example,
     * the input "", "target:-:a", "target:+:b", "c" yields the two audiences b and c.
     */
    private AudienceRestriction createAudienceRestriction(String[] uris){
    	XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		AudienceRestrictionBuilder restrictionBuilder = (AudienceRestrictionBuilder) factory.getBuilder(AudienceRestriction.DEFAULT_ELEMENT_NAME);
		AudienceRestriction audienceRestrictionImpl = restrictionBuilder.buildObject();
	    AudienceBuilder audienceBuilder = (AudienceBuilder) factory.getBuilder(Audience.DEFAULT_ELEMENT_NAME);

	    // The restriction object is built before the loop, so isEmpty records whether at least one
	    // Audience was actually added.
	    boolean isEmpty = true;
		for (int i=0; uris != null && i<uris.length; i++)
		{
			String uri = uris[i];
			if (uri==null || uri.trim().equals("")) continue;
			if (uri.startsWith("target:*:")) continue;
			if (uri.startsWith("target:-:")) continue;
			if (uri.startsWith("target:+:"))
				uri = uri.substring("target:+:".length());
			isEmpty = false;
			Audience audienceImpl = audienceBuilder.buildObject();
			audienceImpl.setAudienceURI(uri);
			audienceRestrictionImpl.getAudiences().add(audienceImpl);
		}

		// Return null if the audience list is empty
		if (isEmpty) return null;
		
	    return audienceRestrictionImpl;
	}

	
    // Build the subject element, including nameID and confirmation
    private org.opensaml.saml2.core.Subject createSubject(SPPartner spPartner, AssertionTimes times,
    		SAML2NameMapperInfo nmInfo, Element keyInfo, String inResponseTo, String recipient){
        
    	XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
    	SubjectBuilder subjectBuilder = (SubjectBuilder) factory.getBuilder(org.opensaml.saml2.core.Subject.DEFAULT_ELEMENT_NAME);
    	org.opensaml.saml2.core.Subject subjectImpl = subjectBuilder.buildObject();

    	//Create NameID and add them to the subject.
    	NameID nameID = createNameID(nmInfo);
    	subjectImpl.setNameID(nameID);

    	//Create SubjectConfirmation and add them to the subject.
    	SubjectConfirmation subjectConfirmation = createSubjectConfirmation(spPartner,
    			times, keyInfo, inResponseTo, recipient);
    	// The subject always carries the mapped NameID and exactly one SubjectConfirmation.
    	subjectImpl.getSubjectConfirmations().add(subjectConfirmation);

    	return subjectImpl;
    }

    // Build the nameID element thereby transferring name mapping to assertion
    private NameID createNameID(SAML2NameMapperInfo nmInfo){
    	XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
    	NameIDBuilder nameIdBuilder =  (NameIDBuilder) factory.getBuilder(NameID.DEFAULT_ELEMENT_NAME);
    	NameID nameIDImpl = nameIdBuilder.buildObject();
    	// Value, format and qualifier come straight from the mapper result. getSAML2Assertion has
    	// already ensured the name is non-empty and the format non-null; the qualifier may still
    	// be null.
    	nameIDImpl.setValue(nmInfo.getName());
    	nameIDImpl.setFormat(nmInfo.getNameFormat());
        nameIDImpl.setNameQualifier(nmInfo.getNameQualifier());
    	return nameIDImpl;
    }
    
    // Build the subject confirmation element including any needed key information
    private SubjectConfirmation createSubjectConfirmation(SPPartner spPartner, AssertionTimes times, Element keyInfo, String inResponseTo, String recipient){

    	XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		SubjectConfirmationBuilder confirmationBuilder = (SubjectConfirmationBuilder) factory.getBuilder(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
		SubjectConfirmation subjectConfirmationImpl = confirmationBuilder.buildObject();

		// The method is derived from partner configuration only, not from the ConfirmationMethod
		// context element.
		subjectConfirmationImpl.setMethod(SAML2Utils.determineConfirmationMethodName(spPartner));
		SubjectConfirmationData subjectConfirmationData = createSubjectConfirmationData(spPartner, times, keyInfo, inResponseTo, recipient);
		
		// Partners that are neither Web SSO nor holder-of-key get no SubjectConfirmationData,
		// because createSubjectConfirmationData returns null for them.
		if(subjectConfirmationData != null)
	    subjectConfirmationImpl.setSubjectConfirmationData(subjectConfirmationData);
		
        return subjectConfirmationImpl;
    }
    
    
    private SubjectConfirmationData createSubjectConfirmationData(SPPartner spPartner, 
    		AssertionTimes times, Element keyInfoElement, String inResponseTo, String recipient){
    	

		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		SubjectConfirmationDataBuilder confirmationDataBuilder = (SubjectConfirmationDataBuilder) factory.getBuilder(SubjectConfirmationData.DEFAULT_ELEMENT_NAME);

	    // Web SSO confirmation data always carries an expiry. When no TTL produced notOnOrAfter,
	    // the 120-second fallback is used; for example, with TTL 0 at both levels and an issue
	    // time of 10:00:00, NotOnOrAfter here is 10:02:00 while Conditions has no bounds.
	    if (spPartner instanceof WebSSOSPPartner) {
			WebSSOSPPartner ssoSPPartner = (WebSSOSPPartner) spPartner;
			SubjectConfirmationData subjectConfirmationDataImpl = confirmationDataBuilder.buildObject();

			DateTime notOnOrAfter = times.getNotOnOrAfter();
			
			if (notOnOrAfter == null)
				notOnOrAfter = times.getFallbackNotOnOrAfter();
			subjectConfirmationDataImpl.setNotOnOrAfter(notOnOrAfter);
			if (recipient != null){
				subjectConfirmationDataImpl.setRecipient(recipient);
			}
			if (inResponseTo != null){
				subjectConfirmationDataImpl.setInResponseTo(inResponseTo);
			}
			return subjectConfirmationDataImpl;
	    } else if (SAML2Utils.isHoldOfKeyPartner(spPartner)) {
	    	SubjectConfirmationData subjectConfirmationDataImpl = confirmationDataBuilder.buildObject();
			KeyInfoBuilder keyInfoBuilder = (KeyInfoBuilder) factory.getBuilder(KeyInfo.DEFAULT_ELEMENT_NAME);
			KeyInfo keyInfo = keyInfoBuilder.buildObject();
			keyInfo.setDOM(keyInfoElement);
			subjectConfirmationDataImpl.getUnknownXMLObjects().add(keyInfo);
			return subjectConfirmationDataImpl;
	    }
	    else {
	    	return null;
	    }    	
    }
    
    
    // AuthnStatement is included in all assertions except attribute-only.	
    private AuthnStatement createAuthnStatement(SAML2NameMapperInfo nmInfo, AssertionTimes times)
	{

		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		AuthnStatementBuilder authnStatementBuilder = (AuthnStatementBuilder) factory.getBuilder(AuthnStatement.DEFAULT_ELEMENT_NAME);
	    AuthnStatement authnStatement = authnStatementBuilder.buildObject();

	    // Set AuthnInstant
	    authnStatement.setAuthnInstant(times.getIssueInstant());

		
	    AuthnContextBuilder authnContextBuilder = (AuthnContextBuilder) factory.getBuilder(AuthnContext.DEFAULT_ELEMENT_NAME);
	    AuthnContext authnContext = authnContextBuilder.buildObject();

	    AuthnContextClassRefBuilder classRefBuilder = (AuthnContextClassRefBuilder) factory.getBuilder(AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
	    AuthnContextClassRef classRef = classRefBuilder.buildObject();
		classRef.setAuthnContextClassRef(AUTHN_CTX_CLASS_UNSPECIFIED);
		authnContext.setAuthnContextClassRef(classRef);
	    authnStatement.setAuthnContext(authnContext);
	    return authnStatement;
	}
    
	private List<AttributeStatement> createAttributeStatements(SPPartner spPartner, 
			SAML2NameMapperInfo nmInfo, Collection<SAML2AttributeStatementInfo> attrStates)
	{
		// Handler or mapper statements come first and the group statement is appended after them,
		// so when present the group attributes always sit in the last AttributeStatement.
		List<AttributeStatement> attrStatements = generateAttributeStatements(attrStates);

		if (spPartner.isGenerateAttributes() || saml2CMMBean.getGenerateAttributes()) {
			AttributeStatement groupAS = createGroupAttrStatement(nmInfo);
			if (groupAS != null) {
				// The list is created here because generateAttributeStatements returns null for
				// null or empty input.
				if (attrStatements == null)
					attrStatements = new ArrayList<AttributeStatement>();
				attrStatements.add(groupAS);
			}
		}

		return attrStatements;
	}

	
    // Group attribute statement is included depending on naming service provider
    // and partner configuration
    private AttributeStatement createGroupAttrStatement(SAML2NameMapperInfo nmInfo)
    {
    	// Null groups mean the mapper returned none or getSAML2Assertion cleared them for a
    	// missing attribute name.
    	if (nmInfo.getGroups() == null) return null;

    	AttributeStatement attributeStatement = buildEmptyAttributeStatement();
    	Attribute attribute = buildEmptyAttribute();
    	attribute.setName(nmInfo.getGroupAttrName());
		
		// An unset group name format defaults to the basic attribute name format.
		String nameFormat = nmInfo.getGroupAttrNameFormat();
		nameFormat = (nameFormat != null) ? nameFormat : 
			"urn:oasis:names:tc:SAML:2.0:attrname-format:basic";

		attribute.setNameFormat(nameFormat);

		Collection groups = nmInfo.getGroups();
		// An empty collection yields no statement, so a group statement always holds at least one
		// value.
		if( groups.size() == 0 )
			return null;
		
		// Each group becomes one AttributeValue under a single Attribute. toArray with a String
		// array requires the groups to be Strings, otherwise an ArrayStoreException is thrown.
		String[] groupNames = (String[]) groups.toArray(new String[0]);
		for( String groupName : groupNames )
	    	addAttributeValue(attribute, groupName);
		attributeStatement.getAttributes().add(attribute);
		return attributeStatement;		
    }
    
	/**
	 * Each SAML2AttributeStatementInfo maps to at most one AttributeStatement; skipped elements
	 * and infos that yield no attributes add nothing. The result can therefore be an empty list
	 * rather than null.
	 */
	private List<AttributeStatement> generateAttributeStatements(Collection<SAML2AttributeStatementInfo> attrStates){
		if(attrStates == null || attrStates.isEmpty()){
			if (LOGGER != null && LOGGER.isDebugEnabled())
				LOGGER.debug("SAML2CreateAssertion.generateAttributeStatements - attrStates is null or empty.");
			return null;
		}
		
		List<AttributeStatement> result = new ArrayList<AttributeStatement>();
		Iterator ite = attrStates.iterator();
		while(ite.hasNext()){
			Object o = ite.next();
			// This runtime check matters because getSAML2Assertion takes the handler-supplied
			// Collection through an unchecked cast.
			if(!(o instanceof SAML2AttributeStatementInfo)){
				if (LOGGER != null && LOGGER.isDebugEnabled())
				LOGGER.debug("SAML2CreateAssertion.generateAttributeStatements - skip element not instance of SAML2AttributeStatementInfo.");
				continue;
			}
			SAML2AttributeStatementInfo attrState = (SAML2AttributeStatementInfo)o;
			Collection<SAML2AttributeInfo> attributeInfos = attrState.getAttributeInfo();
			AttributeStatement as = buildAttributeStatement(attributeInfos);
			if(as != null){
				result.add(as);
			}
		}
		return result;
	}
	
	/**
	 * Returns null for null or empty input, and also when filtering leaves no attribute.
	 */
	private AttributeStatement buildAttributeStatement(Collection<SAML2AttributeInfo> attributeInfos){
		if(attributeInfos == null || attributeInfos.isEmpty()){
			if (LOGGER != null && LOGGER.isDebugEnabled())
				LOGGER.debug("SAML2CreateAssertion.buildAttributeStatement - attributeInfos is null or empty.");
			return null;
		}
		
		AttributeStatement attributeStatement = buildEmptyAttributeStatement();
		
		for(SAML2AttributeInfo info : attributeInfos){
			// Only attributes whose name format is exactly the basic URN are kept; any other
			// format, a null format and null entries are skipped. For example, infos with formats
			// basic, uri and null give a statement holding just the first attribute.
			if(info == null || !"urn:oasis:names:tc:SAML:2.0:attrname-format:basic".equals(info.getAttributeNameFormat())){
				if (LOGGER != null && LOGGER.isDebugEnabled())
					LOGGER.debug("SAML2CreateAssertion.buildAttributeStatement - skip null or attribute info with unsupported name format: "+
						" " + info);
				continue;
			}
			Attribute attribute = buildEmptyAttribute();
			attribute.setName(info.getAttributeName());
	    	attribute.setFriendlyName(info.getAttributeFriendlyName());
	    	attribute.setNameFormat(info.getAttributeNameFormat());
	    	
	    	Collection<String> values = info.getAttributeValues();
	    	// An attribute with no values is still included, with zero AttributeValue children.
	    	if(values != null && !values.isEmpty()){
	    		for(String value : values){
	    			addAttributeValue(attribute, value);
	    		}
	    	}
	    	attributeStatement.getAttributes().add(attribute);
		}
		
		// A statement left empty after filtering returns null, so no empty AttributeStatement
		// reaches the assertion.
		if(attributeStatement.getAttributes().isEmpty()){
			if (LOGGER != null && LOGGER.isDebugEnabled())
				LOGGER.debug("SAML2CreateAssertion.buildAttributeStatement - no attributes in the statment.");
			return null;
		}
		return attributeStatement;
	}
	
	private void addAttributeValue(Attribute attribute, String value){
		XSStringBuilder stringBuilder = (XSStringBuilder) Configuration.getBuilderFactory()
	    																.getBuilder(XSString.TYPE_NAME);

		// Every value becomes an xs:string typed AttributeValue element in the SAML assertion
		// namespace under the saml prefix.
		QName qname = new QName("urn:oasis:names:tc:SAML:2.0:assertion", "AttributeValue", "saml");
		XSString stringValue = stringBuilder.buildObject(qname, XSString.TYPE_NAME);
		// A null value is marshalled at once and xsi:nil is set on the resulting DOM element. A
		// marshalling failure is ignored, and the object without a value is still added.
		if(value == null){
			// Mark a null value as xsi:nil on the marshalled element
			MarshallerFactory marshallerFactory = Configuration.getMarshallerFactory();
	    	Marshaller sm = marshallerFactory.getMarshaller(stringValue);
			try {
				Element se = sm.marshall(stringValue);
				se.setAttribute("xsi:nil", "true");
				
			} catch (MarshallingException e) {
			}
		}else{
			stringValue.setValue(value);
		}
		attribute.getAttributeValues().add(stringValue);
	}
	
    // Build empty attribute object
    private Attribute buildEmptyAttribute(){

        XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		AttributeBuilder attributeBuilder = (AttributeBuilder) factory.getBuilder(Attribute.DEFAULT_ELEMENT_NAME);
	    return attributeBuilder.buildObject();
    }

    
    private AttributeStatement buildEmptyAttributeStatement(){
		XMLObjectBuilderFactory factory = Configuration.getBuilderFactory();
		AttributeStatementBuilder attributeStatementBuilder =  (AttributeStatementBuilder) factory
						.getBuilder(AttributeStatement.DEFAULT_ELEMENT_NAME);
		return attributeStatementBuilder.buildObject();
    }
	
	// Class used to hold the assertion time conditions
	private static class AssertionTimes
	{
		private DateTime issueInstant = null;
		private DateTime notBefore = null;
		private DateTime notOnOrAfter = null;
		
		/**
		 * Used only when no TTL applies, and only for the Web SSO SubjectConfirmationData expiry.
		 */
		private static final int FALLBACK_TTL = 120; // seconds
		private DateTime fallbackNotOnOrAfter = null;

		
		// Constructor
		public AssertionTimes (int defaultTTL, int defaultOffset, SPPartner spPartner)
		{
			int ttl = spPartner.getTimeToLive();
			int offset = spPartner.getTimeToLiveOffset();
			// A positive partner TTL wins and brings the partner offset with it. Otherwise both
			// TTL and offset come from the provider defaults, so a partner offset is never mixed
			// with a default TTL; for example, partner TTL 0 with defaults 300 and -5 gives
			// notBefore at issue minus 5s and notOnOrAfter at issue plus 295s.
			if (ttl <= 0) {
				ttl = defaultTTL;
				offset = defaultOffset;
			}
    		issueInstant = new DateTime();
			// A non-positive TTL at both levels leaves both bounds null, which is what makes the
			// fallback expiry below apply.
			if (ttl > 0)
			{
				notBefore = issueInstant.plusSeconds(offset);
				notOnOrAfter = notBefore.plusSeconds(ttl);
			}
			
            if (notOnOrAfter == null)
    			fallbackNotOnOrAfter = issueInstant.plusSeconds(FALLBACK_TTL);
		}


		// Get assertion issue instant
		public DateTime getIssueInstant() { return issueInstant; }
		
		// Get assertion not before
		public DateTime getNotBefore() { return notBefore; }
		
		// Get assertion not on or after
		public DateTime getNotOnOrAfter() { return notOnOrAfter; }

		// Get assertion fallback not on or after
		public DateTime getFallbackNotOnOrAfter() { return fallbackNotOnOrAfter; }
		
	}
	
	/**
	 * Resolve the appropriate SPPartner SP partner object.
	 */
	public SPPartner getSPPartner(ContextHandler handler) throws PartnerManagerException
	{
		// Reads the same three context elements that validateParameters reads and passes them to
		// manager.getSPPartner in the same order. The PartnerManager decides how name, target
		// resource and confirmation method combine.
		String name = (String) handler.getValue("com.bea.contextelement.saml2.PartnerName");
		String targetResource = (String) handler.getValue("com.bea.contextelement.saml.TargetResource");
		String confirmationMethod = (String) handler.getValue("com.bea.contextelement.saml.subject.ConfirmationMethod");
		
        return manager.getSPPartner(name, targetResource, confirmationMethod);
	}
	
	
	  /**
     *  Validate the request parameters, throwing
     *  InvalidParameterException if any errors are found.  It will return a RequestParams
     *  object on the successful validation of the input parameters.
     */
    public RequestParams validateParameters (
        boolean initiatorIsString,
        Object  initiator,
        String  credType,
        ContextHandler handler,
        boolean cacheEnabled)
    throws InvalidParameterException
    {
    	RequestParams params = new RequestParams();

    	params.initiatorIsString = initiatorIsString;
    	// Casts initiator according to the flag, so a flag that does not match the object's type
    	// fails with ClassCastException before any validation runs.
    	if( params.initiatorIsString )
    		params.stringInitiator = (String) initiator;
    	else
    		params.subjectInitiator = (Subject) initiator;
    	
        params.credType = credType;

        // Set up to support SAML2 assertion caching if caching is enabled.
        if (cacheEnabled) {
        	
            // Caching is requested only if so-instructed by caller
           	params.isCachingRequested = SAML2Utils.getBooleanContextElement("com.bea.contextelement.saml.CachingRequested", handler);
        }

        params.partnerId = (String) handler.getValue("com.bea.contextelement.saml2.PartnerName");
        params.targetResource = (String) handler.getValue("com.bea.contextelement.saml.TargetResource");
        params.confirmationMethod = (String) handler.getValue("com.bea.contextelement.saml.subject.ConfirmationMethod");

        // An absent confirmation method is allowed. A present one must be recognised by
        // SAML2Utils, or the request is rejected.
        if (params.confirmationMethod != null)
        {
        	if (!SAML2Utils.isValidConfirmationMethod(params.confirmationMethod))
        		throw new InvalidParameterException(Saml2Logger.getInvalidConfirmationMethod(params.confirmationMethod));
        }

        // See if a sp partner name has been given, and check if the partner has been registered.
        if( ((params.partnerId != null) && (!params.partnerId.equals(""))) || (params.targetResource != null && !params.targetResource.equals(""))) {
            // Either a non-empty partner name or a non-empty target resource is required; with
            // neither, the else branch rejects the request.
            SPPartner spPartner = null;
			try {
	            // Get SP partner details given partner ID
				spPartner = manager.getSPPartner(params.partnerId, 
						params.targetResource, params.confirmationMethod);
			} catch (PartnerManagerException e) {
				// Store errors are logged through SecurityLogger and rethrown as
				// InvalidParameterException carrying the same formatted text, so every rejection
				// reaches the caller as one exception type.
				LoggableMessageSpi message = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("Get SP Partner: " + params.partnerId + " from store error");
				throw new InvalidParameterException(message.getFormattedMessageBody());
			}
			
			if( spPartner == null ) {
				LoggableMessageSpi message = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No SP Partner configured: " + params.partnerId);
				throw new InvalidParameterException(message.getFormattedMessageBody());
			}
            
            if( !spPartner.isEnabled() ) {
                // SP partner is not enabled.
				LoggableMessageSpi message = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("SP partner " + spPartner.getName() + " is not enabled in partner registry ");
				throw new InvalidParameterException(message.getFormattedMessageBody());
            }
            
            // Holder-of-key requests are rejected up front when the handler has no KeyInfo
            // element. The element is stored here without import; getSAML2Assertion imports its
            // own copy.
            if (SAML2Utils.isHoldOfKeyPartner(spPartner))
            {
            	params.keyInfo = (Element) handler.getValue("com.bea.contextelement.saml.subject.dom.KeyInfo");
            	if (params.keyInfo == null) {
                	LoggableMessageSpi message = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No keyinfo for holder-of-key assertion");
    				throw new InvalidParameterException(message.getFormattedMessageBody());
            	}
            }
            
            // Possiblity for SAML2 assertion caching requires additional work
            if (params.isCachingRequested) {
            	
            	// Caching is enabled and requested: see if SAML2 assertion
            	// caching is supported for this confirmationMethod.  We only
            	// cache "sender-vouches" assertions.
            	if (!(spPartner instanceof WebSSOSPPartner) && !SAML2Utils.isHoldOfKeyPartner(spPartner))
            	{

            		// Caching is supported for this partner: convert context
            		// handler to a Map, while checking for non-String objects.
            		// Only objects of type String can be properly hashed and compared for SAML2 assertion caching.
            		HashMap ctxMap = new HashMap();
            		// Caching keys can only use String-valued context elements. The loop stops at
            		// the first element that cannot be used.
            		String[] names = handler.getNames();
            		for (int i = 0; names != null && i < names.length; i++) {
            			
            			// Check if the object is a String
            			Object obj = handler.getValue(names[i]);
            			// The CachingRequested flag itself is left out of the map whatever its
            			// type. Any other non-String or null element disables caching and drops
            			// the map; for example, a KeyInfo Element in the handler turns caching
            			// off.
            			if (obj != null && obj instanceof String)
            				ctxMap.put(names[i], obj);

            			// Always skip our caching requested context element
            			else if (names[i].equals("com.bea.contextelement.saml.CachingRequested"))
            				;

            			// Non-String objects can't be used for assertion caching/reuse
            			else {
            				logDebug ("Disabling caching -- non-String element found in context handler");
            				params.isCachingRequested = false;
            				ctxMap=null;
            				break;
            			
            			}            		}
            		// Null when a disqualifying element was found, otherwise the filtered String
            		// map.
            		params.contextElementMap = ctxMap;
            	}
            	else {
					// Web SSO and holder-of-key partners never have caching kept on.
					logDebug("Disabling caching for unsupported confirmation method '" +	SAML2Utils.determineConfirmationMethodName(spPartner));
            		params.isCachingRequested = false;
            	}
            }
        } else {
			LoggableMessageSpi message = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No partner ID or target resource");
			throw new InvalidParameterException(message.getFormattedMessageBody());
        }
        
        // Reached only after every partner check passes; all failures above throw instead of
        // returning.
        return params;
		}


}
