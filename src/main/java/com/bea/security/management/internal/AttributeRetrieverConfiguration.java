/*
 * Builds an XMLBeans attribute-retrievers document that lists attribute retrievers and their
 * attributes, from three kinds of provider configuration: management DataObject trees, lists of
 * PropertySet and sets of ProviderAttrInfo. Each path adds one AttributeRetriever per recognized
 * retriever, holding its connection and cache settings, and then attaches Attribute entries to
 * retrievers. The PropertySet and ProviderAttrInfo paths reset the document first and link each
 * attribute to its parent retriever by name; the DataObject path keeps adding to the current
 * document and reads a retriever's attributes from its child objects. The serialized document is
 * written back as a property of the ASI authorization and role mapper providers. The DataObject
 * path also keeps the serialized text in a static field shared by all instances, so a later role
 * mapper call can reuse it.
 */
package com.bea.security.management.internal;

import com.bea.retrievers.attributeretrievers.Attribute;
import com.bea.retrievers.attributeretrievers.AttributeRetriever;
import com.bea.retrievers.attributeretrievers.AttributeRetrieversDocument;
import com.bea.security.internal.css.ProviderAttrInfo;
import com.bea.security.property.PropertySet;
import com.bea.security.scm.client.data.DataObject;
import com.bea.security.scm.client.data.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implements the constants interface to get the retriever type prefixes, the attribute type prefix
 * and the retriever-name key used by the ProviderAttrInfo path.
 */
public class AttributeRetrieverConfiguration implements
		AttributeRetrieverConstants {
	/**
	 * Root element of retrieverDocument, to which every path adds its retrievers; it is replaced
	 * only by initializeRetrieverDocument, so entries pile up until that is called.
	 */
	public AttributeRetrieversDocument.AttributeRetrievers iretrievers = null;

	/**
	 * Serialized with toString to produce the stream value stored on providers.
	 */
	public AttributeRetrieversDocument retrieverDocument = null;

	private static Logger LOGGER = Logger
			.getLogger(AttributeRetrieverConfiguration.class);

	/**
	 * Suffix matched with endsWith against a retriever child's property names, to find the
	 * property whose value names the retriever's implementation class.
	 */
	private static final String MGMT_INTERFACE = "_wles__internal__mgmtinterface";

	/**
	 * Static, so it is shared by every instance: written by setAttributeRetrieversStream and read
	 * by initializeRetrievers for the role mapper. It stays null until some DataObject provider
	 * with retriever children has been processed.
	 */
	private static String xmlStream = null;

	public AttributeRetrieverConfiguration() {
		// Gives initializeRetrievers a document to add to without a reset, so repeated calls on
		// one instance keep adding to the same document and each stream written holds every
		// retriever seen so far.
		initializeRetrieverDocument();
	}

	/**
	 * Initialize the AttributeRetriever stream from the retriever objects
	 * held by the given provider.
	 * 
	 * @param provider
	 * @param type
	 */
	public void initializeRetrievers(DataObject provider, String type) {
		// The role mapper gets the stream built for an earlier provider.
		if (type
				.equals("com.bea.security.providers.authorization.asi.ASIRoleMapperProvider")) {
			// The role mapper gets the stored stream only if an earlier initializeRetrievers call,
			// on any instance, reached setAttributeRetrieversStream; Java arrays cannot grow, so
			// the properties are copied into a list, extended and set back as a new array.
			if (xmlStream != null) {
				Property[] propertyArray = provider.getProperty();
				List properties = new ArrayList(Arrays.asList(propertyArray));
				Property property = new Property();
				property.setName("config__wls_9_attribute_retrievers");
				property.setValue(xmlStream);
				properties.add(property);
				provider.setProperty((Property[]) properties
						.toArray(new Property[properties.size()]));
			}
		}
		// The provider's child objects are its retriever definitions; each may have its own
		// children, which become that retriever's attributes.
		DataObject[] retrievers = provider.getObject();

		// Returning here skips setAttributeRetrieversStream, so the provider gets no new stream
		// and the static xmlStream keeps its previous value.
		if (retrievers == null) {
			return;
		}

		for (int k = 0; k < retrievers.length; k++) {
			Property[] propertyArray = retrievers[k].getProperty();
			for (int l = 0; l < propertyArray.length; l++) {
				Property property = propertyArray[l];
				// Only the first property whose name ends with the suffix decides the type, and
				// the break after it applies even when the class matches none of the five names,
				// in which case that child adds no retriever.
				if (property.getName().endsWith(MGMT_INTERFACE)) {
					// The stored value may carry surrounding double quotes, so it is stripped
					// before being compared with the class names.
					String retrieverInterface = stripQuotes(property.getValue());
					if (retrieverInterface
							.equals("com.bea.security.providers.authorization.asi.ootbretriever.RDBMSAttributeRetriever")) {
						initializeAttributeRetrievers(retrievers[k], "RDBMS");
					} else if (retrieverInterface
							.equals("com.bea.security.providers.authorization.asi.ootbretriever.LDAPAttributeRetriever")) {
						initializeAttributeRetrievers(retrievers[k], "LDAP");
					} else if (retrieverInterface
							.equals("com.bea.security.providers.authorization.asi.ootbretriever.SDOAttributeRetriever")) {
						initializeAttributeRetrievers(retrievers[k], "SDO");
					} else if (retrieverInterface
							.equals("com.bea.security.providers.authorization.asi.ootbretriever.ALESIdentityAttributeRetriever")) {
						initializeAttributeRetrievers(retrievers[k],
								"ALESIdentity");
					} else if (retrieverInterface
							.equals("com.bea.security.providers.authorization.asi.ootbretriever.CustomAttributeRetriever")) {
						initializeAttributeRetrievers(retrievers[k], "Custom");
					}
					break;
				}
			}
		}
		// Runs for every provider that has a child array, including the role mapper, which then
		// has both the copied stream and this one under the same property name.
		this.setAttributeRetrieversStream(provider);
	}

	/**
	 * Method sets the XMLStream and Retriever Document. It is used to pull out
	 * attribute and attribute retriever information for the ASI authorization
	 * and role mapper providers in the list.
	 * 
	 * @param providers
	 *            - List of PropertySet objects
	 */
	public void setAttributeRetrieverXMLConfiguration(List providers) {
		// Each ASI authorization or role mapper provider in the list gets a document rebuilt from
		// the whole list, so every such provider receives the same retrievers and attributes.
		Iterator iterator = providers.iterator();
		while (iterator.hasNext()) {
			PropertySet providerConfiguration = (PropertySet) iterator.next();
			Class proxyClass = providerConfiguration.getProxiedType();
			// Prefix matching with startsWith also accepts class names that merely begin with the
			// provider class name.
			String classname = proxyClass.getName();
			if (classname
					.startsWith("com.bea.security.providers.authorization.asi.ASIAuthorizationProvider")) {
				// Both branches pass the full list, not just this provider, because retrievers and
				// attributes are separate entries in the same list.
				this.setAttributeRetrieverXMLStream(providerConfiguration,
						providers);
			} else if (classname
					.startsWith("com.bea.security.providers.authorization.asi.ASIRoleMapperProvider")) {
				this.setAttributeRetrieverXMLStream(providerConfiguration,
						providers);
			}
		}
	}

	/**
	 * Method used to initialize the attribute retrievers for a particular
	 * plugin.
	 * 
	 * @param configuration
	 */
	public void setAttributeRetrieverXMLConfiguration(Set configuration) {
		// Resets before filling; the result is left in the public retrieverDocument and
		// iretrievers fields and is not serialized or stored on any provider here.
		this.initializeRetrieverDocument();
		this.extractAttributeRetrievers(configuration);
	}

	/**
	 * Adds an attribute retriever entry for each retriever provider of the
	 * given set of ProviderAttrInfo, then the attributes of each attribute
	 * provider to the retriever it names.
	 * 
	 * @param configuration
	 */
	private void extractAttributeRetrievers(Set configuration) {
		// Pairs of full-name prefix and short type string; the second value is what the created
		// retriever records as its type.
		String[][] types = { { RDBMS_RETRIEVER, RDBMS_RETRIEVER_SHORT },
				{ LDAP_RETRIEVER, LDAP_RETRIEVER_SHORT },
				{ SDO_RETRIEVER, SDO_RETRIEVER_SHORT },
				{ CUSTOM_RETRIEVER, CUSTOM_RETRIEVER_SHORT },
				{ ALES_IDENTITY_RETRIEVER, ALES_IDENTITY_RETRIEVER_SHORT } };
		// Attributes are held for a second pass so that one listed before its retriever in the set
		// can still find it, since the set's iteration order is not controlled here.
		List attributes = new ArrayList();
		Iterator iterator = configuration.iterator();
		while (iterator.hasNext()) {
			ProviderAttrInfo attrInfo = (ProviderAttrInfo) iterator.next();
			String name = attrInfo.getProviderInfo().getProviderFullName();
			// An attribute entry is not skipped after this check, so the type prefixes below are
			// still tested against its name.
			if (name.startsWith(ATTRIBUTE_TYPE)) {
				attributes.add(attrInfo);
			}
			// There is no break, so each prefix a name starts with adds its own retriever entry.
			for (int i = 0; i < types.length; i++) {
				if (name.startsWith(types[i][0])) {
					this.initializeAttributeRetrievers(attrInfo, types[i][1]);
				}
			}
		}
		// Read only after the first pass, so it holds every retriever added from this set.
		AttributeRetriever[] retrievers = iretrievers.getAttributeRetrieverArray();
		for (int j = 0; j < attributes.size(); j++) {
			ProviderAttrInfo attrInfo = (ProviderAttrInfo) attributes.get(j);
			// The parent is named in the MBean attributes under CONFIG_ATTRIBUTE_RETRIEVER; a
			// missing key yields null, which matches no retriever.
			Object parentRetrieverName = attrInfo.getMBeanAttributes().get(CONFIG_ATTRIBUTE_RETRIEVER);
			AttributeRetriever parentRetriever = null;
			// There is no break, so when two retrievers share the name, the one added last becomes
			// the parent.
			for (int i = 0; i < retrievers.length; i++) {
				if (retrievers[i].getName().equals(parentRetrieverName)) {
					parentRetriever = retrievers[i];
				}
			}
			// With no matching retriever the parent stays null, and the called method logs at
			// debug level and drops the attribute.
			this.initializeAttributeRetrieverAttributes(attrInfo, parentRetriever);
		}
	}

	/**
	 * Used to initialize the value of the AttributeRetriever Stream. It is
	 * set into the given property set as Wls9AttributeRetrievers
	 * 
	 * @param asiAuthorizerPropertySet
	 * @param providers
	 */
	private void setAttributeRetrieverXMLStream(
			PropertySet asiAuthorizerPropertySet, List providers) {

		// Order matters: the document is reset, retrievers are added, and only then are attributes
		// linked, because linking looks parents up among the retrievers already in the document.
		this.initializeRetrieverDocument();
		this.extractAttributeRetrievers(providers);
		this.extractAttributeRetrieversAttributes(providers);
		// This local variable hides the static field, so this path never updates the stream that
		// initializeRetrievers hands to the role mapper.
		String xmlStream = retrieverDocument.toString();
		// The key is the camel-case form that decodePropertyName gives for the DataObject property
		// name used on the other path.
		asiAuthorizerPropertySet.put("Wls9AttributeRetrievers", xmlStream);
	}

	/**
	 * Method adds an attribute retriever entry for each retriever provider in
	 * the list.
	 * 
	 * @param providers
	 */
	private void extractAttributeRetrievers(List providers) {
		Iterator iterator = providers.iterator();
		while (iterator.hasNext()) {
			PropertySet providerConfiguration = (PropertySet) iterator.next();
			Class proxyClass = providerConfiguration.getProxiedType();
			String type = null;
			// The if-else chain gives each provider at most one retriever; classes matching none
			// of the five prefixes, including attribute providers, are passed over here.
			if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.RDBMSAttributeRetriever")) {
				type = "RDBMS";
				this.initializeAttributeRetrievers(providerConfiguration, type);
			} else if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.LDAPAttributeRetriever")) {
				type = "LDAP";
				this.initializeAttributeRetrievers(providerConfiguration, type);
			} else if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.SDOAttributeRetriever")) {
				type = "SDO";
				this.initializeAttributeRetrievers(providerConfiguration, type);
			} else if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.CustomAttributeRetriever")) {
				type = "Custom";
				this.initializeAttributeRetrievers(providerConfiguration, type);
			} else if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.ALESIdentityAttributeRetriever")) {
				type = "ALESIdentity";
				this.initializeAttributeRetrievers(providerConfiguration, type);
			}
		}
	}

	/**
	 * Method used to initialize the attribute retriever attributes from the
	 * list of provider property sets.
	 * 
	 * @param providers
	 */
	private void extractAttributeRetrieversAttributes(List providers) {
		Iterator iterator = providers.iterator();
		while (iterator.hasNext()) {
			PropertySet providerConfiguration = (PropertySet) iterator.next();
			Class proxyClass = providerConfiguration.getProxiedType();
			// Attribute providers sit in the lowercase attribute package, so the retriever class
			// names checked above do not start with this prefix.
			if (proxyClass
					.getName()
					.startsWith(
							"com.bea.security.providers.authorization.asi.ootbretriever.attribute")) {
				// Determine the parent retriever.
				String parentRetrieverName = (String) providerConfiguration
						.get("AttributeRetriever");
				// Fetched for each attribute, after extractAttributeRetrievers has added all
				// retrievers from the list.
				AttributeRetriever[] retrievers = iretrievers
						.getAttributeRetrieverArray();
				AttributeRetriever parentRetriever = null;
				// There is no break, so the last retriever with a matching name wins when names
				// repeat.
				for (int i = 0; i < retrievers.length; i++) {
					AttributeRetriever retriever = retrievers[i];
					if (retriever.getName().equals(parentRetrieverName)) {
						parentRetriever = retrievers[i];
					}
				}
				// A null parent is handled by the callee, which logs and skips the attribute.
				this.initializeAttributeRetrieverAttributes(
						providerConfiguration, parentRetriever);
			}
		}
	}

	/**
	 * Method adds the serialized retriever document to the provider's
	 * properties and keeps it for later providers.
	 * 
	 * @param provider
	 */
	private void setAttributeRetrieversStream(DataObject provider) {
		Property[] propertyArray = provider.getProperty();
		// The array from getProperty cannot grow, so it is copied into a list to append one
		// property.
		List properties = new ArrayList(Arrays.asList(propertyArray));
		Property property = new Property();
		property.setName("config__wls_9_attribute_retrievers");
		// The property name decodes to Wls9AttributeRetrievers, the same key the PropertySet path
		// stores.
		property.setValue(retrieverDocument.toString());
		// Written through this, but the field is static, so every instance sees the new value.
		this.xmlStream = retrieverDocument.toString();
		properties.add(property);
		provider.setProperty((Property[]) properties.toArray(new Property[properties
				.size()]));
	}

	/**
	 * This method initializes the attribute retrievers.
	 * 
	 * @param provider
	 * @param type
	 */
	private void initializeAttributeRetrievers(PropertySet provider, String type) {

		// The retriever is appended before any key is read, so an entry holding only its type
		// exists even when no key below matches.
		AttributeRetriever retriever = iretrievers.addNewAttributeRetriever();
		retriever.setType(type);

		Iterator keys = provider.keySet().iterator();
		while (keys.hasNext()) {
			// Keys are read in the key set's iteration order; Host and Server both write the
			// server field, so if both are present, whichever comes later wins.
			String decodedName = (String) keys.next();
			// The instance name becomes the retriever name, which is what attribute providers
			// refer to through their AttributeRetriever value.
			if (decodedName.equals("_instanceName")) {
				String name = (String) provider.get(decodedName);
				retriever.setName(name);
			} else if (decodedName.equals("Host")) {
				String server = (String) provider.get(decodedName);
				retriever.setServer(server);
			} else if (decodedName.equals("Server")) {
				// Server lists are joined with commas and no spaces: an array of a and b gives
				// a,b, and an empty array gives an empty string.
				String[] server = (String[]) provider.get(decodedName);
				String serverList = new String();
				for (int i = 0; i < server.length; i++) {
					serverList += server[i];
					if (i < server.length - 1) {
						serverList += ",";
					}
				}
				retriever.setServer(serverList);
			} else if (decodedName.equals("Driver")) {
				String driver = (String) provider.get(decodedName);
				retriever.setDriver(driver);
			} else if (decodedName.equals("System")) {
				String system = (String) provider.get(decodedName);
				retriever.setSystem(system);
			} else if (decodedName.equals("DatabaseName")) {
				String databasename = (String) provider.get(decodedName);
				retriever.setDatabaseName(databasename);
			} else if (decodedName.equals("Login")) {
				String login = (String) provider.get(decodedName);
				retriever.setLogin(login);
			} else if (decodedName.equals("Password")) {
				String password = (String) provider.get(decodedName);
				retriever.setPassword(password);
			} else if (decodedName.equals("Credential")) {
				String credential = (String) provider.get(decodedName);
				retriever.setCredential(credential);
			} else if (decodedName.equals("PoolSize")) {
				// Each cast demands the exact value type for the key, such as Integer here; a
				// value of another type throws ClassCastException. Keys not listed in this chain
				// are ignored.
				Integer poolsize = (Integer) provider.get(decodedName);
				retriever.setPoolSize(poolsize);
			} else if (decodedName.equals("ConnIdleTimeout")) {
				Integer connidletimeout = (Integer) provider.get(decodedName);
				retriever.setConnIdleTimeout(connidletimeout);
			} else if (decodedName.equals("FailedServerRetrySec")) {
				Integer failedServerRetrySec = (Integer) provider
						.get(decodedName);
				retriever.setFailedServerRetrySec(failedServerRetrySec);
			} else if (decodedName.equals("Port")) {
				Integer port = (Integer) provider.get(decodedName);
				retriever.setPort(port);
			} else if (decodedName.equals("Principal")) {
				String principal = (String) provider.get(decodedName);
				retriever.setPrincipal(principal);
			} else if (decodedName.equals("CacheEnabled")) {
				Boolean cacheEnabled = (Boolean) provider.get(decodedName);
				retriever.setCacheEnabled(cacheEnabled);
			} else if (decodedName.equals("CacheSize")) {
				Integer cacheSize = (Integer) provider.get(decodedName);
				retriever.setCacheSize(cacheSize);
			} else if (decodedName.equals("CacheTTL")) {
				Integer cacheTTL = (Integer) provider.get(decodedName);
				retriever.setCacheTTL(cacheTTL);
			} else if (decodedName.equals("CacheAllAttributesTTL")) {
				Integer cacheAllTTL = (Integer) provider.get(decodedName);
				retriever.setCacheAllAttributesTTL(cacheAllTTL);
			} else if (decodedName.equals("CacheAllAttributes")) {
				Boolean cacheAllEnabled = (Boolean) provider.get(decodedName);
				retriever.setCacheAllAttributes(cacheAllEnabled);
			} else if (decodedName.equals("ServiceLookup")) {
				String serviceLookup = (String) provider.get(decodedName);
				retriever.setServiceLookup(serviceLookup);
			} else if (decodedName.equals("SDOApplication")) {
				String sdoApplication = (String) provider.get(decodedName);
				retriever.setSdoApplication(sdoApplication);
			} else if (decodedName.equals("InitialContextFactory")) {
				String initialContext = (String) provider.get(decodedName);
				retriever.setInitialContextFactory(initialContext);
			} else if (decodedName.equals("ServerURL")) {
				// Joined in the same comma-separated way as Server, but stored in the server URL
				// field.
				String[] serverURL = (String[]) provider.get(decodedName);
				String serversList = new String();
				for (int i = 0; i < serverURL.length; i++) {
					serversList += serverURL[i];
					if (i < serverURL.length - 1) {
						serversList += ",";
					}
				}
				retriever.setServerUrl(serversList);
			} else if (decodedName.equals("AttributeRetrievers")) {
				// Nested retriever names are joined into one comma-separated string in the order
				// given.
				String[] attrRetrievers = (String[]) provider.get(decodedName);
				String retrieversList = new String();
				for (int i = 0; i < attrRetrievers.length; i++) {
					retrieversList += attrRetrievers[i];
					if (i < attrRetrievers.length - 1) {
						retrieversList += ",";
					}
				}
				retriever.setAttributeRetrievers(retrieversList);
			}
		}
	}

	/**
	 * This method initializes the attribute retrievers.
	 * 
	 * @param attrInfo
	 * @param type
	 */
	private void initializeAttributeRetrievers(ProviderAttrInfo attrInfo,
			String type) {

		// Same key mapping as the PropertySet overload, but values come from the MBean attribute
		// map, and the Name key is used instead of _instanceName.
		AttributeRetriever retriever = iretrievers.addNewAttributeRetriever();
		retriever.setType(type);
		Map attributes = attrInfo.getMBeanAttributes();
		// The instance name is the default name; a Name entry in the map overrides it.
		retriever.setName(attrInfo.getInstanceName());
		Iterator keys = attributes.keySet().iterator();
		while (keys.hasNext()) {
			String decodedName = (String) keys.next();
			if (decodedName.equals("Name")) {
				String name = (String) attributes.get(decodedName);
				retriever.setName(name);
			} else if (decodedName.equals("Host")) {
				String server = (String) attributes.get(decodedName);
				retriever.setServer(server);
			} else if (decodedName.equals("Server")) {
				String[] server = (String[]) attributes.get(decodedName);
				String serverList = new String();
				for (int i = 0; i < server.length; i++) {
					serverList += server[i];
					if (i < server.length - 1) {
						serverList += ",";
					}
				}
				retriever.setServer(serverList);
			} else if (decodedName.equals("Driver")) {
				String driver = (String) attributes.get(decodedName);
				retriever.setDriver(driver);
			} else if (decodedName.equals("System")) {
				String system = (String) attributes.get(decodedName);
				retriever.setSystem(system);
			} else if (decodedName.equals("DatabaseName")) {
				String databasename = (String) attributes.get(decodedName);
				retriever.setDatabaseName(databasename);
			} else if (decodedName.equals("Login")) {
				String login = (String) attributes.get(decodedName);
				retriever.setLogin(login);
			} else if (decodedName.equals("Password")) {
				String password = (String) attributes.get(decodedName);
				retriever.setPassword(password);
			} else if (decodedName.equals("Credential")) {
				String credential = (String) attributes.get(decodedName);
				retriever.setCredential(credential);
			} else if (decodedName.equals("PoolSize")) {
				Integer poolsize = (Integer) attributes.get(decodedName);
				retriever.setPoolSize(poolsize);
			} else if (decodedName.equals("ConnIdleTimeout")) {
				Integer connidletimeout = (Integer) attributes
						.get(decodedName);
				retriever.setConnIdleTimeout(connidletimeout);
			} else if (decodedName.equals("FailedServerRetrySec")) {
				Integer failedServerRetrySec = (Integer) attributes
						.get(decodedName);
				retriever.setFailedServerRetrySec(failedServerRetrySec);
			} else if (decodedName.equals("Port")) {
				Integer port = (Integer) attributes.get(decodedName);
				retriever.setPort(port);
			} else if (decodedName.equals("Principal")) {
				String principal = (String) attributes.get(decodedName);
				retriever.setPrincipal(principal);
			} else if (decodedName.equals("CacheEnabled")) {
				Boolean cacheEnabled = (Boolean) attributes.get(decodedName);
				retriever.setCacheEnabled(cacheEnabled);
			} else if (decodedName.equals("CacheSize")) {
				Integer cacheSize = (Integer) attributes.get(decodedName);
				retriever.setCacheSize(cacheSize);
			} else if (decodedName.equals("CacheTTL")) {
				Integer cacheTTL = (Integer) attributes.get(decodedName);
				retriever.setCacheTTL(cacheTTL);
			} else if (decodedName.equals("ServiceLookup")) {
				String serviceLookup = (String) attributes.get(decodedName);
				retriever.setServiceLookup(serviceLookup);
			} else if (decodedName.equals("SDOApplication")) {
				String sdoApplication = (String) attributes.get(decodedName);
				retriever.setSdoApplication(sdoApplication);
			} else if (decodedName.equals("InitialContextFactory")) {
				String initialContext = (String) attributes.get(decodedName);
				retriever.setInitialContextFactory(initialContext);
			} else if (decodedName.equals("ServerURL")) {
				String[] serverURL = (String[]) attributes.get(decodedName);
				String serversList = new String();
				for (int i = 0; i < serverURL.length; i++) {
					serversList += serverURL[i];
					if (i < serverURL.length - 1) {
						serversList += ",";
					}
				}
				retriever.setServerUrl(serversList);
			} else if (decodedName.equals("AttributeRetrievers")) {
				String[] attrRetrievers = (String[]) attributes
						.get(decodedName);
				String retrieversList = new String();
				for (int i = 0; i < attrRetrievers.length; i++) {
					retrieversList += attrRetrievers[i];
					if (i < attrRetrievers.length - 1) {
						retrieversList += ",";
					}
				}
				retriever.setAttributeRetrievers(retrieversList);
			} else if (decodedName.equals("CacheAllAttributesTTL")) {
				Integer cacheAllTTL = (Integer) attributes.get(decodedName);
				retriever.setCacheAllAttributesTTL(cacheAllTTL);
			} else if (decodedName.equals("CacheAllAttributes")) {
				Boolean cacheAllEnabled = (Boolean) attributes.get(decodedName);
				retriever.setCacheAllAttributes(cacheAllEnabled);
			}
		}
	}

	/**
	 * Uses the retrievers DataObject to build up the object model for the
	 * XMLBeans. Also calls method to initialize the attributes of the
	 * retriever (RDBMS, LDAP, etc. types).
	 * 
	 * @param retrievers
	 * @param type
	 */
	private void initializeAttributeRetrievers(DataObject retrievers, String type) {

		// Values here are strings that may carry surrounding quotes, so each is stripped and
		// numeric or boolean fields are parsed.
		Property[] propertyArray = retrievers.getProperty();
		AttributeRetriever retriever = iretrievers.addNewAttributeRetriever();
		retriever.setType(type);
		for (int k = 0; k < propertyArray.length; k++) {
			Property property = propertyArray[k];
			// Names without the config_ prefix decode to null and are skipped, as are names that
			// decode to an empty string.
			String decodedName = decodePropertyName(property.getName());
			if ((decodedName == null) || decodedName.length() < 1) {
				continue;
			}
			if (decodedName.equals("Name")) {
				String name = stripQuotes(property.getValue());
				retriever.setName(name);
			} else if (decodedName.equals("Host")) {
				retriever.setServer(stripQuotes(property.getValue()));
			} else if (decodedName.equals("Server")) {
				// Multi-valued properties come from getElement rather than getValue, and each
				// element is stripped before joining.
				String[] servers = property.getElement();
				String serversList = new String();
				for (int i = 0; i < servers.length; i++) {
					serversList += stripQuotes(servers[i]);
					if (i < servers.length - 1) {
						serversList += ",";
					}
				}
				retriever.setServer(serversList);
			} else if (decodedName.equals("Driver")) {
				retriever.setDriver(stripQuotes(property.getValue()));
			} else if (decodedName.equals("System")) {
				retriever.setSystem(stripQuotes(property.getValue()));
			} else if (decodedName.equals("DatabaseName")) {
				retriever.setDatabaseName(stripQuotes(property.getValue()));
			} else if (decodedName.equals("Login")) {
				retriever.setLogin(stripQuotes(property.getValue()));
			} else if (decodedName.equals("Password")) {
				retriever.setPassword(stripQuotes(property.getValue()));
			} else if (decodedName.equals("Credential")) {
				retriever.setCredential(stripQuotes(property.getValue()));
			} else if (decodedName.equals("PoolSize")) {
				String poolsize = stripQuotes(property.getValue());
				// new Integer parses a decimal string; a non-numeric value throws
				// NumberFormatException and aborts the whole build.
				retriever.setPoolSize(new Integer(poolsize));
			} else if (decodedName.equals("ConnIdleTimeout")) {
				String connidletimeout = stripQuotes(property.getValue());
				retriever.setConnIdleTimeout(new Integer(connidletimeout));
			} else if (decodedName.equals("FailedServerRetrySec")) {
				String failedServerRetrySec = stripQuotes(property.getValue());
				retriever.setFailedServerRetrySec(new Integer(
						failedServerRetrySec));
			} else if (decodedName.equals("Port")) {
				String port = stripQuotes(property.getValue());
				retriever.setPort(new Integer(port));
			} else if (decodedName.equals("Principal")) {
				String principal = stripQuotes(property.getValue());
				retriever.setPrincipal(principal);
			} else if (decodedName.equals("CacheEnabled")) {
				String cacheEnabled = stripQuotes(property.getValue());
				// new Boolean is true only for the text true in any letter case; any other text,
				// including an empty string, gives false.
				retriever.setCacheEnabled(new Boolean(cacheEnabled));
			} else if (decodedName.equals("CacheSize")) {
				String cacheSize = stripQuotes(property.getValue());
				retriever.setCacheSize(new Integer(cacheSize));
			} else if (decodedName.equals("CacheTTL")) {
				String cacheTTL = stripQuotes(property.getValue());
				retriever.setCacheTTL(new Integer(cacheTTL));
			} else if (decodedName.equals("ServiceLookup")) {
				String serviceLookup = stripQuotes(property.getValue());
				retriever.setServiceLookup(serviceLookup);
			} else if (decodedName.equals("SDOApplication")) {
				String sdoApplication = stripQuotes(property.getValue());
				retriever.setSdoApplication(sdoApplication);
			} else if (decodedName.equals("InitialContextFactory")) {
				String initialContext = stripQuotes(property.getValue());
				retriever.setInitialContextFactory(initialContext);
			} else if (decodedName.equals("ServerURL")) {
				String[] serverURL = property.getElement();
				String serversList = new String();
				for (int i = 0; i < serverURL.length; i++) {
					serversList += stripQuotes(serverURL[i]);
					if (i < serverURL.length - 1) {
						serversList += ",";
					}
				}
				retriever.setServerUrl(serversList);
			} else if (decodedName.equals("AttributeRetrievers")) {
				String[] attributeRetrievers = property.getElement();
				String retrieversList = new String();
				for (int i = 0; i < attributeRetrievers.length; i++) {
					retrieversList += stripQuotes(attributeRetrievers[i]);
					if (i < attributeRetrievers.length - 1) {
						retrieversList += ",";
					}
				}
				retriever.setAttributeRetrievers(retrieversList);
			} else if (decodedName.equals("CacheAllAttributesTTL")) {
				String cacheTTL = stripQuotes(property.getValue());
				retriever.setCacheAllAttributesTTL(new Integer(cacheTTL));
			} else if (decodedName.equals("CacheAllAttributes")) {
				String cacheEnabled = stripQuotes(property.getValue());
				retriever.setCacheAllAttributes(new Boolean(cacheEnabled));
			}
		}
		// The retriever's own child objects become its Attribute entries; this happens after all
		// its properties are set.
		initializeAttributeRetrieversAttributes(retriever, retrievers
				.getObject());
	}

	/**
	 * If we have any objects in the data object then we are dealing with an
	 * attribute so initialize the attributes for the attribute retriever.
	 * 
	 * @param retriever
	 * @param attributes
	 */
	private void initializeAttributeRetrieversAttributes(
			AttributeRetriever retriever, DataObject[] attributes) {
		// A retriever with no child objects keeps no attributes.
		if (attributes == null) {
			return;
		}
		for (int j = 0; j < attributes.length; j++) {
			// One Attribute is added per child object, even if none of that child's properties are
			// recognized.
			Attribute attribute = retriever.addNewAttribute();
			Property[] propertyArray = attributes[j].getProperty();
			for (int k = 0; k < propertyArray.length; k++) {
				Property property = propertyArray[k];

				String decodedName = decodePropertyName(property.getName());
				if ((decodedName == null) || decodedName.length() < 1) {
					continue;
				}

				if (decodedName.equals("Name")) {
					String attributeName = stripQuotes(property.getValue());
					attribute.setName(attributeName);
				} else if (decodedName.equals("UseCache")) {
					String useCache = stripQuotes(property.getValue());
					attribute.setUseCache(new Boolean(useCache));
				} else if (decodedName.equals("AttributeRetriever")) {
					String attributeRetriever = stripQuotes(property.getValue());
					attribute.setRetriever(attributeRetriever);
				} else if (decodedName.equals("TTL")) {
					String ttl = stripQuotes(property.getValue());
					attribute.setTtl(new Integer(ttl));
				} else if (decodedName.equals("AttributeQuery")) {
					// Only the first element of the query list is used; any further elements are
					// ignored.
					String attributeQuery = stripQuotes(property.getElement()[0]);
					attribute.setAttributeQuery(attributeQuery);
				} else if (decodedName.equals("LdapFilter")) {
					String ldapFilter = stripQuotes(property.getValue());
					attribute.setLdapFilter(ldapFilter);
				} else if (decodedName.equals("Parameters")) {
					// Parameters are stripped and joined with commas: elements "a" and "b" give
					// a,b.
					String[] serverParameters = property.getElement();
					String params = new String();
					for (int i = 0; i < serverParameters.length; i++) {
						params += stripQuotes(serverParameters[i]);
						if (i < serverParameters.length - 1) {
							params += ",";
						}
					}
					attribute.setParameters(params);
				}
			}
		}
	}

	/**
	 * Used to initialize attributes that are set underneath of the attribute
	 * retriever bean.
	 * 
	 * @param attributePropertySet
	 * @param retriever
	 */
	private void initializeAttributeRetrieverAttributes(
			PropertySet attributePropertySet, AttributeRetriever retriever) {
		// Returns without adding anything when no parent retriever was found by name, so the
		// attribute is left out of the document.
		if (retriever == null) {
			LOGGER
					.debug("No Parent retriever defined - ignoring attribute ");
			return;
		}
		Attribute attribute = retriever.addNewAttribute();
		Iterator keys = attributePropertySet.keySet().iterator();
		while (keys.hasNext()) {
			// Keys are read in the key set's iteration order; keys not named below are ignored.
			String decodedName = (String) keys.next();
			if (decodedName.equals("AttributeRetriever")) {
				String parentRetriever = (String) attributePropertySet
						.get(decodedName);
				attribute.setRetriever(parentRetriever);
			} else if (decodedName.equals("_instanceName")) {
				String name = (String) attributePropertySet.get(decodedName);
				attribute.setName(name);
			} else if (decodedName.equals("UseCache")) {
				Boolean useCache = (Boolean) attributePropertySet
						.get(decodedName);
				attribute.setUseCache(useCache);
			} else if (decodedName.equals("TTL")) {
				Integer ttl = (Integer) attributePropertySet.get(decodedName);
				attribute.setTtl(ttl);
			} else if (decodedName.equals("AttributeQuery")) {
				String[] query = (String[]) attributePropertySet
						.get(decodedName);
				// Only the first query string is kept; the value must be a String array.
				attribute.setAttributeQuery(query[0]);
			} else if (decodedName.equals("LdapFilter")) {
				String filter = (String) attributePropertySet.get(decodedName);
				attribute.setLdapFilter(filter);
			} else if (decodedName.equals("Parameters")) {
				String[] parameters = (String[]) attributePropertySet
						.get(decodedName);
				String parametersList = new String();
				// Parameters are joined with commas and no spaces, so an array of x and y gives
				// x,y.
				for (int i = 0; i < parameters.length; i++) {
					parametersList += parameters[i];
					if (i < parameters.length - 1) {
						parametersList += ",";
					}
				}
				attribute.setParameters(parametersList);
			}
		}
	}

	/**
	 * Used to initialize attributes that are set underneath of the attribute
	 * retriever bean.
	 * 
	 * @param attrInfo
	 * @param retriever
	 */
	private void initializeAttributeRetrieverAttributes(
			ProviderAttrInfo attrInfo, AttributeRetriever retriever) {
		if (retriever == null) {
			LOGGER
					.debug("No Parent retriever defined - ignoring attribute ");
			return;
		}
		// Added to the parent found by name, so the attribute appears under that retriever in the
		// document.
		Attribute attribute = retriever.addNewAttribute();
		Map attributesSet = attrInfo.getMBeanAttributes();
		// The instance name is the default; an _instanceName entry in the map overrides it.
		attribute.setName(attrInfo.getInstanceName());
		Iterator keys = attributesSet.keySet().iterator();
		while (keys.hasNext()) {
			String decodedName = (String) keys.next();
			if (decodedName.equals("AttributeRetriever")) {
				String parentRetriever = (String) attributesSet
						.get(decodedName);
				attribute.setRetriever(parentRetriever);
			} else if (decodedName.equals("_instanceName")) {
				String name = (String) attributesSet.get(decodedName);
				attribute.setName(name);
			} else if (decodedName.equals("UseCache")) {
				Boolean useCache = (Boolean) attributesSet.get(decodedName);
				attribute.setUseCache(useCache);
			} else if (decodedName.equals("TTL")) {
				Integer ttl = (Integer) attributesSet.get(decodedName);
				attribute.setTtl(ttl);
			} else if (decodedName.equals("AttributeQuery")) {
				String[] query = (String[]) attributesSet.get(decodedName);
				// As in the PropertySet overload, only the first query string is kept.
				attribute.setAttributeQuery(query[0]);
			} else if (decodedName.equals("LdapFilter")) {
				String filter = (String) attributesSet.get(decodedName);
				attribute.setLdapFilter(filter);
			} else if (decodedName.equals("Parameters")) {
				String[] parameters = (String[]) attributesSet.get(decodedName);
				String parametersList = new String();
				for (int i = 0; i < parameters.length; i++) {
					parametersList += parameters[i];
					if (i < parameters.length - 1) {
						parametersList += ",";
					}
				}
				attribute.setParameters(parametersList);
			}
		}
	}

	/**
	 * Method is used to create a fresh retriever document.
	 */
	private void initializeRetrieverDocument() {
		// Replaces both fields, so anything built earlier is dropped unless it was already
		// serialized into a stream.
		retrieverDocument = AttributeRetrieversDocument.Factory.newInstance();
		iretrievers = retrieverDocument.addNewAttributeRetrievers();
	}

	/**
	 * This method is used to decode the property name. It first strips off the
	 * config part of the property name, and then converts the name from the
	 * _sign to a case sensitive name.
	 * 
	 * @param name
	 * @return the decoded name, or null if the name has no config_ prefix
	 */
	private static String decodePropertyName(String name) {
		String returnValue = null;
		// Example: config__pool_size leaves _pool_size, which becomes PoolSize;
		// config__wls_9_attribute_retrievers becomes Wls9AttributeRetrievers, since upper-casing a
		// digit leaves it unchanged.
		if (name.startsWith("config_")) {
			returnValue = name.substring("config_".length());
			// A remainder with no underscore is returned as it is, so config_Name gives Name.
			if (returnValue.indexOf("_") != -1) {
				StringBuffer actualName = new StringBuffer();

				boolean shouldCapitalize = false;
				for (int i = 0; i < returnValue.length(); i++) {
					char character = returnValue.charAt(i);
					// Each underscore is dropped and the next non-underscore character is
					// upper-cased, so runs of underscores act as one and a trailing underscore
					// just disappears.
					if (character == '_') {
						shouldCapitalize = true;
					} else {
						if (shouldCapitalize) {
							actualName.append(Character.toUpperCase(character));
							shouldCapitalize = false;
						} else {
							actualName.append(character);
						}
					}
				}
				returnValue = actualName.toString();
			}
		}
		return returnValue;
	}

	/**
	 * Strip quotes off the value.
	 * 
	 * @param value
	 * @return the value without surrounding quotes
	 */
	public static String stripQuotes(String value) {
		String returnValue = value;
		// Strips only a matching pair: the quoted form of abc gives abc, a pair of quotes gives an
		// empty string, while a lone quote or text quoted on one side only is returned unchanged,
		// and null gives null.
		if ((value != null) && (value.length() >= 2)
				&& (value.charAt(0) == '"')
				&& (value.charAt(value.length() - 1) == '"')) {
			returnValue = value.substring(1, value.length() - 1);
		}
		return returnValue;
	}
}
