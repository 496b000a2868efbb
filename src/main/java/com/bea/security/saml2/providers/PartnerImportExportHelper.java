/*
 * Imports and exports SAML 2.0 partner registry data in two formats. Import reads an XML file,
 * checks it against a bundled schema and turns the DOM tree into a PartnerInfo bean through
 * BeanDataListTranslate and the inner Datalist2Bean callback. It then adds each partner not
 * already known to the security helper. Export never reads the registry itself: it uses the four
 * partner lists filled earlier by setPartners or addPartners, so one of those must run before
 * exportData. The lists are filtered by the Partner constraint and written as UTF-8 XML or as an
 * LDIF template. Certificates in both directions are carried as base64 single-entry JKS keystores.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.saml2.helper.PartnerImportExportHelperInt;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.common.security.store.data.Endpoint;
import com.bea.common.security.store.data.Partner;
import com.bea.common.security.utils.encoders.BASE64Decoder;
import com.bea.common.security.utils.encoders.BASE64Encoder;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.bootstrap.Entry;
import com.bea.security.saml2.providers.registry.EndpointImpl;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.IndexedEndpointImpl;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartnerImpl;
import com.bea.security.saml2.providers.xml.Bean2DatalistCallback;
import com.bea.security.saml2.providers.xml.BeanDataListTranslate;
import com.bea.security.saml2.providers.xml.DataListTree;
import com.bea.security.saml2.providers.xml.DataListable;
import com.bea.security.saml2.providers.xml.Datalist2BeanCallback;
import com.bea.security.saml2.providers.xml.ObjectCreator;
import com.bea.security.saml2.registry.SAML2EndpointEntryConverter;
import com.bea.security.saml2.registry.SAML2GenericEntryConverter;
import com.bea.security.saml2.registry.SAML2IdPPartnerEntryConverter;
import com.bea.security.saml2.registry.SAML2ObjectConverter;
import com.bea.security.saml2.registry.SAML2SPPartnerEntryConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.utils.Utils;
import weblogic.utils.StringUtils;

public class PartnerImportExportHelper implements PartnerImportExportHelperInt {

	/**
	 * Fixed password used both to store the certificate keystore on export and to load it on
	 * import, so the two sides must agree on it.
	 */
	private static final char[] KEYSTORE_PASSWORD = "changeme".toCharArray();
	/**
	 * Alias of the single keystore entry that holds a partner certificate, used when writing and
	 * when reading.
	 */
	private static final String CERTIFICATE_NAME = "CERTIFICATE";
	/**
	 * Built lazily by getXMLSchemaValidator and then kept for the life of this instance, so every
	 * import on the same helper shares one Validator.
	 */
	private Validator xmlSchemaValidator;
	/**
	 * Resource name resolved through this class's own class loader, not the thread's context
	 * loader.
	 */
	private static final String SAML_PARTNER_SCHEMA_PATH = "partner.xsd";

	/**
	 * Receives imported partners and answers the exists checks that stop duplicates from being
	 * added.
	 */
	private SAML2SecurityHelperInt helper = null;
	private BootStrapService bootStrapService = null;
	private LegacyEncryptorSpi legacyEncryptor = null;
	/**
	 * Passed to the LDIF entry converters and to the bootstrap export call.
	 */
	private LoggerSpi LOGGER = null;
	/**
	 * Domain and realm are written into every converted endpoint and partner object and into the
	 * LDIF export call.
	 */
	private String domainName = null;
	private String realmName = null;
	
    /**
     * Requires the concrete SAML2SecurityHelper type, because the cast below throws
     * ClassCastException for any other implementation. All collaborators are fetched once here and
     * kept for later exports.
     */
    public PartnerImportExportHelper(SAML2SecurityHelperInt helper) {
        this.helper = helper;
        SAML2SecurityHelper securityHelper = (SAML2SecurityHelper) helper;
    	bootStrapService = Utils.getBootStrapService(securityHelper.getExtendedSecurityServices());
    	legacyEncryptor = Utils.getLegacyEncryptorSpi(securityHelper.getExtendedSecurityServices());
    	LOGGER = securityHelper.getLoggerSPI();
    	domainName = Utils.getDomainName(securityHelper.getExtendedSecurityServices());
    	realmName = securityHelper.getRealmName();
    }

    /**
     * Returns the cached validator or builds one from the partner.xsd resource. A missing resource
     * or an unparsable schema ends in a RuntimeException, and nothing is cached in that case, so
     * the next call tries again.
     */
    private Validator getXMLSchemaValidator() {
		if (xmlSchemaValidator == null) {
			// load class in SAML2 provider jar file
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			try {
				Thread.currentThread().setContextClassLoader
						(this.getClass().getClassLoader());
				SchemaFactory sf = SchemaFactory.newInstance
						(XMLConstants.W3C_XML_SCHEMA_NS_URI);
				// Puts the caller's context loader back as soon as the factory exists, so the swap
				// only affects the factory lookup.
				Thread.currentThread().setContextClassLoader(cl);
				InputStream schemaInputStream = this.getClass()
						.getClassLoader().getResourceAsStream
						(SAML_PARTNER_SCHEMA_PATH);

				// getResourceAsStream returns null when the resource is absent, and the stream is
				// checked here before it can be used.
				if (schemaInputStream == null) {
					throw new RuntimeException
							("Can not load SAML2 partner schema file");
				}
				Schema xmlSchema;
				try {
					xmlSchema = sf.newSchema(new StreamSource
							(schemaInputStream));
				} finally {
					// Closing happens whether or not newSchema succeeded. A failure during close
					// is ignored, because the schema has already been read or has already failed.
					try {
						schemaInputStream.close();
					} catch (IOException ignore) {
					}
				}
				xmlSchemaValidator = xmlSchema.newValidator();
			} catch (SAXException e) {
				throw new RuntimeException
						("Can not generate XML Schema from SAML2 partner " +
						"schema file: " + e.getMessage());
			}
		}
		return xmlSchemaValidator;
	}
    
    /**
     * Only the SAML2 format is accepted. isIA selects which partners are imported: IdP partners
     * (WebSSO and WSS) for an identity asserter, SP partners otherwise. Every exception raised
     * after the format check is rewrapped as InvalidParameterException with the original message,
     * including the parameter errors thrown inside the try. A partner whose name already exists is
     * skipped silently and never updated.
     */
    public void importData(String format, String filename, Properties constraints, boolean isIA)
			throws InvalidParameterException, ErrorCollectionException {
		if (!"SAML2".equalsIgnoreCase(format)) {
    		throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));
    	}
    	try {
    		// load class in SAML2 provider jar file
    		ClassLoader cl = Thread.currentThread().getContextClassLoader();
    		Thread.currentThread().setContextClassLoader
    				(this.getClass().getClassLoader());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		// The context loader is restored right after the factory is created, so only the
    		// factory lookup uses the provider's loader.
    		Thread.currentThread().setContextClassLoader(cl);

            dbf.setNamespaceAware(true);
            // reject DOCTYPE declarations so no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Entity references are left unexpanded, on top of the DOCTYPE ban set just above.
            dbf.setExpandEntityReferences(false);
            Document dom = null;
            DocumentBuilder db = dbf.newDocumentBuilder();

    		if ((filename == null) || (filename.length() == 0)) {
    			throw new InvalidParameterException
    					(SecurityLogger.getEmptyOrNullFileName());
    		}
    		File file = new File(filename);
    		// Rejects directories, unreadable paths and zero-length files before parsing, so the
    		// parser never sees an empty input.
    		if (file.isDirectory() || !file.canRead() || file.length() == 0) {
    			throw new InvalidParameterException(SecurityLogger
    					.getUnableToReadFile(file.getAbsolutePath()));
    		}
    		dom = db.parse(file);
    		// Schema validation runs on the parsed DOM before any bean is built, so a document
    		// that breaks partner.xsd adds no partners at all.
    		getXMLSchemaValidator().validate(new DOMSource(dom));

    		PartnerInfo partner = (PartnerInfo)BeanDataListTranslate.dataList2Bean(
        			PartnerInfo.class, DataListTree.toTree(
        			dom.getDocumentElement()), new PartnerDatalist2BeanCallback());
    		// The Partner constraint is compared case-sensitively with the three values below. For
    		// example, "Enabled" or "none" matches none of them, and nothing is imported.
    		String straint = "all";
    		try {
    			straint = getPropertyInsensitive(constraints, "Partner", "all");
    		} catch (Throwable e) {
	    		// If the input parameter is null, default to all.
	    		straint = "all";
    		}
    		if (isIA) {
    			WebSSOIdPPartner[] idps = partner.getWebSSOIdPPartners();
    			// A null array from the bean, meaning the document had no such section, simply
    			// skips the loop.
    			for (int i=0; idps != null && i<idps.length; i++) {
    				if (straint.equals("all") ||
    						(straint.equals("enabled") && idps[i].isEnabled()) ||
    						(straint.equals("disabled") && !idps[i].isEnabled())) {
	    				// The exists check is by name, so a document with the same name twice adds
	    				// only the first match.
	    				if (!helper.idPPartnerExists(idps[i].getName())) {
	    					helper.addIdPPartner(idps[i]);
	    				}
    				}
    			}
    			// WSS IdP partners go through the same filter and the same IdP add path as the
    			// WebSSO ones.
    			WSSIdPPartner[] wssidps = partner.getWSSIdPPartners();
    			for (int i=0; wssidps != null && i<wssidps.length; i++) {
    				if (straint.equals("all") ||
    						(straint.equals("enabled") && wssidps[i].isEnabled()) ||
    						(straint.equals("disabled") && !wssidps[i].isEnabled())) {
    					if (!helper.idPPartnerExists(wssidps[i].getName())) {
    						helper.addIdPPartner(wssidps[i]);
    					}
    				}
    			}
    		}
    		else {
    			WebSSOSPPartner[] websp = partner.getWebSSOSPPartners();
    			for (int i=0; websp != null && i<websp.length; i++) {
    				if (straint.equals("all") ||
    						(straint.equals("enabled") && websp[i].isEnabled()) ||
    						(straint.equals("disabled") && !websp[i].isEnabled())) {
	    				if (!helper.spPartnerExists(websp[i].getName())) {
	    					helper.addSPPartner(websp[i]);
	    				}
    				}
    			}
    			WSSSPPartner[] wsssp = partner.getWSSSPPartners();
    			for (int i=0; wsssp != null && i<wsssp.length; i++) {
    				if (straint.equals("all") ||
    						(straint.equals("enabled") && wsssp[i].isEnabled()) ||
    						(straint.equals("disabled") && !wsssp[i].isEnabled())) {
    					if (!helper.spPartnerExists(wsssp[i].getName())) {
    						helper.addSPPartner(wsssp[i]);
    					}
    				}
    			}
    		}

    	} catch (Exception e) {
    		throw new InvalidParameterException(e.getMessage(), e);
    	}
	}

	/**
	 * Accepts SAML2 (XML) or LDIF Template, in any letter case. The Partner constraint "enabled"
	 * or "disabled" filters the lists. Any other value, including a null constraints object,
	 * exports every partner. Each list element must be the matching Impl class, or toArray throws
	 * ArrayStoreException.
	 */
	public void exportData(String format, String filename, Properties constraints, boolean isIA)
			throws InvalidParameterException, ErrorCollectionException {
		if (!"SAML2".equalsIgnoreCase(format) && !"LDIF Template".equalsIgnoreCase(format)) {
        	throw new InvalidParameterException(SecurityLogger.getInvalidFormat(format));
    	}
    	boolean blClearPassword = false;
    	String straint = "all";
    	// Only a value of exactly "cleartext" for a Passwords key (the key in any case) turns on
    	// clear-text passwords for the XML path.
    	if (constraints != null) {
    		if ("cleartext".equals(getPropertyInsensitive(constraints,
    				"Passwords", null))) {
    			blClearPassword = true;
    		}
    	}
    	try {
    		straint = getPropertyInsensitive(constraints, "Partner", "all");
    	} catch (Throwable e) {
    		// If the input parameter is null, default to all.
    		straint = "all";
    	}
    	PartnerInfo info = new PartnerInfo();

    	// For example, with three WebSSO IdP partners of which two are enabled, "enabled" exports
    	// those two and "disabled" exports the other one.
    	if (straint.equals("enabled")) {
	    	info.setWebSSOIdPPartners((WebSSOIdPPartnerImpl[])
	    			getPartner(webssoidp, true).toArray
		    		(new WebSSOIdPPartnerImpl[0]));
	    	info.setWebSSOSPPartners((WebSSOSPPartnerImpl[])
	    			getPartner(webssosp, true).toArray
	    			(new WebSSOSPPartnerImpl[0]));
	    	info.setWSSIdPPartners((WSSIdPPartnerImpl[])
	    			getPartner(wssidp, true).toArray
		    		(new WSSIdPPartnerImpl[0]));
	    	info.setWSSSPPartners((WSSSPPartnerImpl[])
	    			getPartner(wsssp, true).toArray
	    			(new WSSSPPartnerImpl[0]));
    	}
    	else if (straint.equals("disabled")) {
    		info.setWebSSOIdPPartners((WebSSOIdPPartnerImpl[])
    				getPartner(webssoidp, false).toArray
    				(new WebSSOIdPPartnerImpl[0]));
	    	info.setWebSSOSPPartners((WebSSOSPPartnerImpl[])
	    			getPartner(webssosp, false).toArray
	    			(new WebSSOSPPartnerImpl[0]));
	    	info.setWSSIdPPartners((WSSIdPPartnerImpl[])
	    			getPartner(wssidp, false).toArray
	    			(new WSSIdPPartnerImpl[0]));
	    	info.setWSSSPPartners((WSSSPPartnerImpl[])
	    			getPartner(wsssp, false).toArray
	    			(new WSSSPPartnerImpl[0]));
    	}
    	else {
	    	info.setWebSSOIdPPartners((WebSSOIdPPartnerImpl[])
	    			webssoidp.toArray(new WebSSOIdPPartnerImpl[0]));
	    	info.setWebSSOSPPartners((WebSSOSPPartnerImpl[])
	    			webssosp.toArray(new WebSSOSPPartnerImpl[0]));
	    	info.setWSSIdPPartners((WSSIdPPartnerImpl[])
	    			wssidp.toArray(new WSSIdPPartnerImpl[0]));
	    	info.setWSSSPPartners((WSSSPPartnerImpl[])
	    			wsssp.toArray(new WSSSPPartnerImpl[0]));
	    }

    	// The LDIF path works out its own clear-text setting from the constraints, so
    	// blClearPassword only affects the XML output.
    	if(format.equalsIgnoreCase("LDIF Template"))
    		exportPartnerRegistryDataLDIF(info, filename, constraints, isIA);
    	else
    	{
			// The XML root element is named PartnerInfo, and the callback decides which password
			// field is left out.
			String content = BeanDataListTranslate.bean2DataList
					("PartnerInfo", info, new PartnerBean2DatalistCallback
					(blClearPassword)).toXML();
			try {
				File file = new File(filename);
				// Opening with append set to false truncates an existing file, so every export
				// replaces the file's content.
				FileOutputStream fos = new FileOutputStream(file, false);
				try {
					Charset charset = Charset.forName("UTF-8");
					// The XML declaration is written first and the body follows directly after it,
					// both encoded as UTF-8 so they match the declared encoding.
					fos.write(convertCharToByte(charset, XML_HEADER));
					fos.write(convertCharToByte(charset, content));
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				throw new InvalidParameterException(e.getMessage(), e);
			}
		}
	}

    /**
     * True only when the constraints are non-empty and the exact key Passwords holds cleartext in
     * any case. A null or empty Properties object gives false.
     */
    private boolean hasClearPasswordConstraint(Properties constraints)
    {
    	if(constraints!=null&&constraints.size() != 0)
    	{
    		String passwordConstraintValue= constraints.getProperty("Passwords");
    		if(passwordConstraintValue!=null && passwordConstraintValue.equalsIgnoreCase("cleartext"))
    			return true;
    		else
    			return false;
    	}
    	else
    		return false;
    }

    private static final String XML_HEADER =
  		  "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Builds LDIF entries for either the IdP side (isIA) or the SP side and passes them to the
     * bootstrap service. Endpoints are collected only from WebSSO partners. WSS partners add
     * partner entries but no endpoint entries.
     */
    private void exportPartnerRegistryDataLDIF(PartnerInfo info, String fileName,
                                               Properties constraints, boolean isIA) throws InvalidParameterException, ErrorCollectionException {

    	
    	boolean isClearPasswordExport=hasClearPasswordConstraint(constraints);
    	
    	List<Entry> entries = new ArrayList<Entry>();
    	// The same metadata map is given to the endpoint converter and the partner converter, so
    	// both read identical partner metadata.
    	HashMap<String, HashMap<String, String>> metaData = helper.getPartnerMetaData(false);

        SAML2EndpointEntryConverter endpointEntryConverter = new SAML2EndpointEntryConverter(LOGGER, legacyEncryptor);
        endpointEntryConverter.setPartnerMetaData(metaData);

        SAML2GenericEntryConverter converter = null;

        if(isIA)
        {
        	// The partner converter is given the endpoint converter, so both sides share one
        	// configured endpoint converter.
        	converter = new SAML2IdPPartnerEntryConverter(LOGGER, legacyEncryptor);
        	((SAML2IdPPartnerEntryConverter)converter).setSAML2EndpointEntryConverter(endpointEntryConverter);
        }
        else
        {
        	converter = new SAML2SPPartnerEntryConverter(LOGGER, legacyEncryptor);
        	((SAML2SPPartnerEntryConverter)converter).setSAML2EndpointEntryConverter(endpointEntryConverter);
        }
        converter.setPartnerMetaData(metaData);
        // The clear-text flag is set only on the partner converter. The endpoint converter keeps
        // its default.
        converter.setClearTextExport(isClearPasswordExport);
        
        
        List<Endpoint> endpointJDOObjects = new ArrayList<Endpoint>();
        List<Partner> partnerJDOObjects = new ArrayList<Partner>();
        if (isIA)
        {
        	if(info.getWebSSOIdPPartners() != null) {
	        	for (WebSSOIdPPartner idppartner : info.getWebSSOIdPPartners())
	        	{
	        	    if (idppartner.getSingleSignOnService() != null) {
		        		// Each endpoint is tagged with its service kind and its owning partner's
		        		// name. For example, an IdP partner with two SSO endpoints and one
		        		// artifact endpoint adds three endpoint objects.
		        		for (com.bea.security.saml2.providers.registry.Endpoint ep : idppartner.getSingleSignOnService())
		        		{
                            endpointJDOObjects.add(SAML2ObjectConverter.convertToJDOEndpoint(ep,
                            		domainName, realmName, "WEBSSOSERVICE", idppartner.getName()));	        			
		        		}
	        	    }
	        	    if (idppartner.getArtifactResolutionService() != null) {
		        		for (IndexedEndpoint ep : idppartner.getArtifactResolutionService())
		        		{
                            endpointJDOObjects.add(SAML2ObjectConverter.convertToJDOEndpoint(ep,
                            		domainName, realmName, "ARTIFACTRESOLUTIONSERVICE", idppartner.getName()));	        			
		        		}
	        	    }
	        	}
        	}
        	// The WebSSO and WSS partner arrays are converted separately and joined into one
        	// partner list.
        	partnerJDOObjects.addAll(SAML2ObjectConverter.convertToJDOIdPPartners(info.getWebSSOIdPPartners(),
        			domainName, realmName, legacyEncryptor));
        	partnerJDOObjects.addAll(SAML2ObjectConverter.convertToJDOIdPPartners(info.getWSSIdPPartners(),
        			domainName, realmName, legacyEncryptor));
        }
        else
        {
        	if(info.getWebSSOSPPartners() != null) {
	        	for (WebSSOSPPartner sppartner : info.getWebSSOSPPartners())
	        	{
	        	    if (sppartner.getAssertionConsumerService() != null) {
		        		// On the SP side, the endpoints come from the assertion consumer and
		        		// artifact resolution services.
		        		for (IndexedEndpoint ep : sppartner.getAssertionConsumerService())
		        		{
                            endpointJDOObjects.add(SAML2ObjectConverter.convertToJDOEndpoint(ep,
                            		domainName, realmName, "ASSERTIONCONSUMERSERVICE", sppartner.getName()));	        			
		        		}
	        	    }
	        	    if (sppartner.getArtifactResolutionService() != null) {
		        		for (IndexedEndpoint ep : sppartner.getArtifactResolutionService())
		        		{
                            endpointJDOObjects.add(SAML2ObjectConverter.convertToJDOEndpoint(ep,
                            		domainName, realmName, "ARTIFACTRESOLUTIONSERVICE", sppartner.getName()));	        			
		        		}
	        	    }
	        	}
        	}
        	partnerJDOObjects.addAll(SAML2ObjectConverter.convertToJDOSPPartners(info.getWebSSOSPPartners(),
        			domainName, realmName, legacyEncryptor));
        	partnerJDOObjects.addAll(SAML2ObjectConverter.convertToJDOSPPartners(info.getWSSSPPartners(),
        			domainName, realmName, legacyEncryptor));
        }

        // Endpoint entries are added before partner entries, so that is the order handed to the
        // bootstrap export. A null result from either converter adds nothing.
        List<Entry> endpointLDIFEntries = endpointEntryConverter.convertToLDIFEntries(endpointJDOObjects);
        if(endpointLDIFEntries!=null)
        	entries.addAll(endpointLDIFEntries);

        List<Entry> partnerLDIFEntries = converter.convertToLDIFEntries(partnerJDOObjects);
        if(partnerLDIFEntries!=null)
        	entries.addAll(partnerLDIFEntries);

        // The provider type name tells the bootstrap export which SAML 2.0 provider's data it is
        // writing.
        String providerType;
        if (isIA)
        	 providerType = "SAML2IdentityAsserter";
        else
        	providerType = "SAML2CredentialMapper";

        bootStrapService.exportSAML2DataToLDIFT(LOGGER, providerType, fileName, domainName, realmName, entries);
    }

    /**
     * Copies exactly the encoded bytes. The buffer returned by encode can have more capacity than
     * content, so its backing array cannot be used directly. For example, "<a/>" in UTF-8 yields 4
     * bytes.
     */
    private byte[] convertCharToByte(Charset cs, String content) {
  		ByteBuffer buffer = cs.encode(content);
  		byte[] bytes = new byte[buffer.remaining()];
  		buffer.get(bytes);
  		return bytes;
  	}

    /**
     * Returns a new list holding the elements whose isEnabled equals the flag, in their original
     * order. The source list is left unchanged, and an empty list gives an empty result. Every
     * element must be a registry Partner, or the cast fails.
     */
    private ArrayList getPartner(ArrayList list, boolean isEnabled)
    {
    	ArrayList tmplist = new ArrayList();
    	for (int i=0; i<list.size(); i++)
    	{
    		if (((com.bea.security.saml2.providers.registry.Partner)list.get(i)).isEnabled() == isEnabled)
    			tmplist.add(list.get(i));
    	}
    	return tmplist;
    }

    /**
     * Controls how a PartnerInfo bean becomes a data-list tree on export: it renames properties,
     * marks which ones are attributes, drops one of the two password forms and serializes
     * certificates.
     */
    private static class PartnerBean2DatalistCallback implements
			Bean2DatalistCallback {

    	/**
    	 * When true, the encrypted password is dropped and the clear password is written. When
    	 * false, the reverse happens.
    	 */
    	private boolean blClearPassword=false;

    	public PartnerBean2DatalistCallback(boolean clearPassword)
		{
    		this.blClearPassword=clearPassword;
		}

        /**
         * True only for the mapped names listed here. Any other name, including a null one, gives
         * false.
         */
        public boolean isAttribute(String mappedName) {
            if ("WantAssertionsSigned".equals(mappedName) ||
	            "ProcessAttributes".equals(mappedName) ||
	            "VirtualUserEnabled".equals(mappedName) ||
	            "ExpectAuthnRequestsSigned".equals(mappedName) ||
	            "ClientPasswordSet".equals(mappedName) ||
            	"Name".equals(mappedName) ||
            	"EntityID".equals(mappedName) ||
            	"Binding".equals(mappedName) ||
            	"PostArtifact".equals(mappedName) ||
            	"PostForm".equals(mappedName) ||
            	"SignatureAlgorithm".equals(mappedName) ||
            	"Default".equals(mappedName) ||
            	"Index".equals(mappedName) ||
            	"DefaultSet".equals(mappedName) ||
            	"ExpectAssertionsSigned".equals(mappedName) ||
            	"GenerateAttributes".equals(mappedName) ||
            	"IncludeOneTimeUseCondition".equals(mappedName) ||
            	"KeyinfoIncluded".equals(mappedName) ||
            	"WantAuthnRequestsSigned".equals(mappedName) ||
            	"WantArtifactRequestSigned".equals(mappedName) ||
            	"Enabled".equals(mappedName))
                return true;
            return false;
	    }
	    /**
	     * Turns bean property names into document names. For example, IsDefault becomes Default,
	     * and list items such as WebSSOSPPartners_Item become one element per partner. Names not
	     * listed give null.
	     */
	    public String getMappedName(String name){
	    	if ("IsDefault".equals(name))
	    		return "Default";
	    	if("AudienceURIs_Item".equals(name))
	    		return "AudienceURI";
	    	if("RedirectURIs_Item".equals(name))
	    		return "RedirectURI";
	    	if("ArtifactResolutionService_Item".equals(name) ||
	    			"AssertionConsumerService_Item".equals(name))
	    		return "IndexedEndpoint";
	    	if("SingleSignOnService_Item".equals(name))
	    		return "Endpoint";
	    	if("WebSSOSPPartners_Item".equals(name))
	    		return "WebSSOSPPartner";
	    	if("WebSSOIdPPartners_Item".equals(name))
	    		return "WebSSOIdPPartner";
	    	if("WSSSPPartners_Item".equals(name))
	    		return "WSSSPPartner";
	    	if("WSSIdPPartners_Item".equals(name))
	    		return "WSSIdPPartner";
	    	if("IsArtifactUsePost".equals(name))
	    		return "ArtifactBindingUsePOSTMethod";
	    	if("SsoSigningCert".equals(name))
	    		return "SSOSigningCert";
	    	if("ArtifactPOSTForm".equals(name))
	    		return "ArtifactBindingPostForm";
	    	if("IsWantArtifactRequestSigned".equals(name))
	    		return "WantArtifactRequestSigned";
	    	if("PostPOSTForm".equals(name))
	    		return "PostBindingPostForm";
	      return null;
	    }
	    /**
	     * Exactly one password property is suppressed, chosen by the clear-text flag, so the
	     * output never holds both ClientPassword and ClientPasswordEncrypted.
	     */
	    public boolean isDisabled(String mappedName) {
	    	if(blClearPassword)
	    	{
	    		if ("ClientPasswordEncrypted".equals(mappedName))
	    			return true;
	    	}
	    	else
	    	{
	    		if ("ClientPassword".equals(mappedName))
	    			return true;
	    	}
	      	return false;
	    }

	    /**
	     * Only X509Certificate beans get a construction callback. Every other bean type gets null.
	     */
	    public Bean2DatalistCallback.ConstructionCallback
	    		getConstructionCallback(Object bean) {
			if (bean instanceof X509Certificate) {
				return new ConstructionCallback() {
					public void visit(DataListable datalist, Object bean)
							throws InvalidParameterException {
						try {
							// A null certificate leaves the node without a value, and import turns
							// an empty value back into null.
							if (bean == null) {
								return;
							}

				            X509Certificate cert = (X509Certificate) bean;
							KeyStore ks = KeyStore.getInstance("JKS");
							// Loading with a null stream creates an empty keystore, which then
							// gets the single certificate entry.
							ks.load(null,null);
				            ks.setCertificateEntry(PartnerImportExportHelper.CERTIFICATE_NAME, cert);
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							ks.store(out, KEYSTORE_PASSWORD);
							((DataListTree)datalist).setValue(new BASE64Encoder()
									.encodeBuffer(out.toByteArray()));
						} catch (Exception e) {
							throw new InvalidParameterException(e.getMessage(), e);
						}
					}
				};
			}
			return null;
		}

	    /**
	     * No extra hooks run before or after construction for any bean.
	     */
	    public Bean2DatalistCallback.ConstructionCallback
	    		getAfterConstructionCallback(Object bean) {
	      return null;
	    }

	    public Bean2DatalistCallback.ConstructionCallback
	    		getBeforeConstructionCallback(Object bean) {
	      return null;
	    }

  }

	/**
	 * Reverses the export mapping on import. It maps document names back to bean properties and
	 * supplies creators for the endpoint and certificate types that need a concrete class or
	 * decoding.
	 */
	private static class PartnerDatalist2BeanCallback implements
			Datalist2BeanCallback {

		/**
		 * IndexedEndpoint is checked before Endpoint, and each maps to its own Impl class. Any
		 * other class gives null.
		 */
		public ObjectCreator getObjectCreator(Class cl) {
			if (IndexedEndpoint.class.equals(cl))
				return new IndexPointObjectCreator();
			if (com.bea.security.saml2.providers.registry.Endpoint.class.equals(cl))
				return new EndpointObjectCreator();
			if (X509Certificate.class.equals(cl))
				return new X509CertificateObjectCreator();
			return null;
		}

		/**
		 * Mirrors the renames in the export callback. For example, Default maps back to IsDefault
		 * and SSOSigningCert to SsoSigningCert.
		 */
		public String getMappedName(String name) {
			if ("Default".equals(name))
				return "IsDefault";
			if("ArtifactBindingUsePOSTMethod".equals(name))
	    		return "IsArtifactUsePost";
			if("SSOSigningCert".equals(name))
	    		return "SsoSigningCert";
			if("ArtifactBindingPostForm".equals(name))
				return "ArtifactPOSTForm";
			if("WantArtifactRequestSigned".equals(name))
	    		return "IsWantArtifactRequestSigned";
			if("PostBindingPostForm".equals(name))
				return "PostPOSTForm";
			return null;
		}

		/**
		 * Nothing is skipped on import, so both password forms are read if the document has them.
		 */
		public boolean isDisabled(String mappedName) {
			return false;
		}

		private static class IndexPointObjectCreator implements ObjectCreator {
			public Object create(DataListable content, Datalist2BeanCallback callback)
					throws InvalidParameterException {
				return BeanDataListTranslate.dataList2Bean(IndexedEndpointImpl.class,
						content, callback);
			}
		}

		private static class EndpointObjectCreator implements ObjectCreator {
			public Object create(DataListable content, Datalist2BeanCallback callback)
					throws InvalidParameterException {
				return BeanDataListTranslate.dataList2Bean(EndpointImpl.class,
						content, callback);
			}
		}

		/**
		 * Rebuilds a certificate from the base64 JKS keystore that export wrote. An empty value
		 * gives null. Decoding, loading or cast failures become InvalidParameterException.
		 */
		private static class X509CertificateObjectCreator implements ObjectCreator {
			public Object create(DataListable content, Datalist2BeanCallback callback)
					throws InvalidParameterException {
				try {
					if (StringUtils.isEmptyString((String)content.getValue())) {
						return null;
					}
					byte[] der = new BASE64Decoder()
							.decodeBuffer((String)content.getValue());
					KeyStore ks = KeyStore.getInstance("JKS");
					ByteArrayInputStream input = new ByteArrayInputStream(der);
					// Loading needs the same fixed password that export used to store the
					// keystore.
					ks.load(input, KEYSTORE_PASSWORD);

					// Reads the entry under the shared alias. A keystore without that alias yields
					// null.
					X509Certificate cert = (X509Certificate) ks
							.getCertificate(PartnerImportExportHelper.CERTIFICATE_NAME);
					return cert;
				} catch (Exception e) {
					throw new InvalidParameterException(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Partners waiting for export, split by kind. They are filled only by setPartners and
	 * addPartners and read by exportData.
	 */
	private ArrayList webssoidp = new ArrayList();
  	private ArrayList webssosp = new ArrayList();
  	private ArrayList wssidp = new ArrayList();
  	private ArrayList wsssp = new ArrayList();

  	/**
  	 * Replaces the pending export set. Each partner goes to the first kind it matches, checked in
  	 * the order below. A partner of none of the four kinds is dropped, and a null array just
  	 * leaves the lists empty.
  	 */
  	public void setPartners(com.bea.security.saml2.providers.registry.Partner[] partners) {
  		webssoidp.clear();
  		webssosp.clear();
  		wssidp.clear();
  		wsssp.clear();
  		for (int i=0; partners!=null && i<partners.length; i++) {
  			if (partners[i] instanceof WebSSOIdPPartner) {
  				webssoidp.add(partners[i]);
  			} else if (partners[i] instanceof WebSSOSPPartner) {
  				webssosp.add(partners[i]);
  			} else if (partners[i] instanceof WSSIdPPartner) {
  				wssidp.add(partners[i]);
  			} else if (partners[i] instanceof WSSSPPartner) {
  				wsssp.add(partners[i]);
  			}
  		}
  	}

  	/**
  	 * Empties all four lists, after which a later export writes no partners.
  	 */
  	public void clear() {
  		webssoidp.clear();
  		webssosp.clear();
  		wssidp.clear();
  		wsssp.clear();
  	}

  	/**
  	 * Appends to the current lists without clearing them, so the same partner passed twice is
  	 * exported twice.
  	 */
  	public void addPartners(com.bea.security.saml2.providers.registry.Partner[] partners) {
  		for (int i=0; partners!=null && i<partners.length; i++) {
  			if (partners[i] instanceof WebSSOIdPPartner) {
  				webssoidp.add(partners[i]);
  			} else if (partners[i] instanceof WebSSOSPPartner) {
  				webssosp.add(partners[i]);
  			} else if (partners[i] instanceof WSSIdPPartner) {
  				wssidp.add(partners[i]);
  			} else if (partners[i] instanceof WSSSPPartner) {
  				wsssp.add(partners[i]);
  			}
  		}
  	}
  	
  	/**
  	 * Returns the value of the first key that equals name ignoring case, or defaultValue if there
  	 * is none. For example, key PARTNER=enabled makes a lookup of Partner return enabled. A null
  	 * prop throws, which the callers catch.
  	 */
  	private static String getPropertyInsensitive(Properties prop, String name, String defaultValue)
	{
		Enumeration names = prop.keys();
		while(names!=null && names.hasMoreElements())
		{
			// Every key is cast to String, so a non-String key throws ClassCastException.
			String element = (String)names.nextElement();
			if(name.equalsIgnoreCase(element))
				return prop.getProperty(element, defaultValue);
		}

		return defaultValue;
	}

}
