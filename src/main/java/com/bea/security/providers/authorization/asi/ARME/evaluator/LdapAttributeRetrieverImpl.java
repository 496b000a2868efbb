/*
 * Resolves policy attribute values by searching LDAP directories for an evaluation session. During
 * construction, init walks every configured LDAP retriever and registers, under each attribute
 * name it declares, that retriever in ldapAttributeMap. The public getAttributeValue tries the
 * retrievers registered for a name in list order. For each, it expands the search base and filter
 * against the session and checks the shared attribute cache. On a miss it runs the search with
 * failover across the retriever's connection refs, caches the built value under the same key, and
 * stores the first non-null value in the session.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.LDAPAttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.LdapAttribute;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.QueryAttribute;
import com.jalrazo.BadParameterException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.security.jps.az.internal.runtime.monitor.PDPMonitor;
import oracle.security.jps.util.JpsBundleType;
import oracle.security.jps.util.JpsLogger;
import oracle.security.jps.util.JpsModuleType;

public class LdapAttributeRetrieverImpl extends BaseAttributeRetrieverImpl {
	private static final Logger LOGGER = JpsLogger.getLogger(
			JpsModuleType.AUTHORIZATION, JpsBundleType.POLICYSTORE);
	private static final String CLASSNAME = LdapAttributeRetrieverImpl.class
			.getName();

	/**
	 * Maps an attribute name to the retrievers that declare it. It is filled once by init and only
	 * read afterwards by both public methods.
	 */
	private HashMap<String, List<LDAPAttributeRetriever>> ldapAttributeMap = new HashMap();
	private static final String DEFAULT_FILTER = "(objectclass=*)";

	public LdapAttributeRetrieverImpl(Map<String, Map<String, Object>> props,
			PDPMonitor monitor) throws BadParameterException {
		super(props, monitor);
		// Runs inside the constructor so the attribute map is complete before any lookup or name
		// query can reach it.
		init();
	}

	public String[] getHandledAttributeNames() {
		String method = "getHandledAttributeNames";
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(
					Level.FINE,
					CLASSNAME,
					method,
					"LDAP Attribute Retriver - getHandledAttributeNames");

			logAttributes(this.ldapAttributeMap, LOGGER);
		}
		// The names come from ldapAttributeMap, so only attributes registered by init are reported
		// as handled.
		return getInternalHandledAttributes(this.ldapAttributeMap);
	}

	/**
	 * Returns the result of session.setAttribute for the first retriever that yields a non-null
	 * value. It returns false when no registered retriever finds one. Any failure along the way
	 * surfaces as ArmeRuntimeException.
	 */
	public boolean getAttributeValue(EvalSession session, String attributeName)
			throws BadParameterException, ArmeRuntimeException {
		String method = "getAttributeValue";
		boolean bRet = false;
		try {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLASSNAME, method,
						"Trying to retrieve attribute " + attributeName);
			}

			List<LDAPAttributeRetriever> retrievers = (List) this.ldapAttributeMap
					.get(attributeName);

			for (LDAPAttributeRetriever retriever : retrievers) {
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(
							Level.FINE,
							CLASSNAME,
							method,
							"Found parent LDAP retriever for the requested attribute "
									+ attributeName);
				}

				LdapAttribute ldapAttribute = (LdapAttribute) retriever
						.getOOTBAttributes().get(attributeName);
				String searchBase = ldapAttribute.getAttrSearchBase();
				// An attribute-level search base overrides the retriever-wide one; the retriever
				// base is used only when the attribute sets none.
				if (searchBase == null) {
					searchBase = retriever.getSearchBase();
				}
				String myBaseDN = expandLDAPQuery(ldapAttribute, searchBase,
						session);
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, CLASSNAME, method,
							"Looking for attribute: " + attributeName
									+ ", based on " + myBaseDN);
				}
				String strFilter = ldapAttribute.getAttributeQuery();
				// A null or empty query falls back to the literal filter "(objectclass=*)", which
				// matches every entry under the base; otherwise the query is expanded against the
				// session.
				String myFilter = (null == strFilter)
						|| (strFilter.length() == 0) ? "(objectclass=*)"
						: expandLDAPQuery(ldapAttribute, strFilter, session);
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, CLASSNAME, method,
							"Looking for attribute: " + attributeName
									+ ", using LDAP query " + myBaseDN
									+ " and (expanded) filter " + myFilter);
				}

				long cacheTTL = ldapAttribute.getTTL();

				// For example, attribute "mail", base "ou=people,dc=example,dc=com" and filter
				// "(uid=u1)" give the key "mail:(uid=u1)@ou=people,dc=example,dc=com".
				// executeLdapQuery builds the same key when it stores the result.
				String cacheKey = buildKey(attributeName, myBaseDN, myFilter);

				AttributeValue attrVal = getFromAttributeCache(cacheKey);
				if (attrVal == null) {
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(
								Level.FINE,
								CLASSNAME,
								method,
								"Attribute "
										+ attributeName
										+ " not found in cache, need to retrieve it");
					}

					// Cache miss: the directory is queried, and the value is cached inside
					// executeLdapQuery before it comes back here.
					attrVal = getAttributeValue(myBaseDN, myFilter, retriever,
							attributeName, session, cacheTTL);
				}

				if (attrVal != null) {
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(Level.FINE, CLASSNAME, method,
								"Found value, setting session attribute "
										+ attributeName);
					}
					bRet = session.setAttribute(attributeName, attrVal, true);

					// The first retriever with a value wins, and later retrievers for the same
					// name are not queried.
					break;
				}
			}
		} catch (Exception ex) {

			LOGGER.log(Level.SEVERE, "JPS-03164", ex);
			// The wrapper carries the message and the caught exception's cause, not the caught
			// exception itself.
			ArmeRuntimeException newEx = new ArmeRuntimeException(
					ex.getMessage());
			newEx.initCause(ex.getCause());
			throw newEx;
		}

		return bRet;
	}

	/**
	 * Tries each configured connection ref at most once and returns null when there are zero refs.
	 * It starts at 0 if the primary is active, else at the last index that succeeded. For example,
	 * with 3 refs, active index 1 and the primary still reported inactive, it tries 1, then 2,
	 * then 0, and rethrows the third failure.
	 */
	private AttributeValue getAttributeValue(String myBaseDN,
			String myFilter, LDAPAttributeRetriever retriever,
			String attributeName, EvalSession session, long cacheTTL)
			throws BadParameterException, ArmeRuntimeException,
			CredvarException, NotReadyException, Exception {
		String method = "getAttributeValue";
		AttributeValue attrVal = null;

		int currRef = 0;
		int serversConfigured = retriever.getConnectionRefs().length;

		if (retriever.isPrimaryConnectionActive()) {
			currRef = 0; // try 0 primary
		} else {
			currRef = retriever.getActiveConnectionIndex(); // if there was a
															// failover,
															// start from
															// previous
															// active index
		}

		for (int i = 0; i < serversConfigured; i++) {
			DirContext conn = null;
			try {

				String serverURL = retriever.getConnectionRef(currRef);

				conn = retriever.getConnection(serverURL);
				attrVal = executeLdapQuery(session, conn, attributeName,
						myBaseDN, myFilter, cacheTTL);

				// On success the connection goes back to the retriever; on failure it is
				// disconnected instead.
				returnConn(retriever, conn);
				// Recording the successful index makes the next call start here while the primary
				// stays inactive.
				retriever.setActiveConnectionIndex(currRef); // update the
																// current
																// active index

				break;
			} catch (Exception dse) {
				// disconnect
				if (conn != null) {
					disconnectConn(retriever, conn);
				}
				// are we already re-trying primary?
				if (currRef == 0) {
					// Only a failure on index 0 is recorded through setLatestFailure; failures on
					// other indexes are just logged.
					retriever.setLatestFailure();
					LOGGER.log(Level.WARNING, "JPS-03220",
							dse.getLocalizedMessage());
				} else {
					// failing over, to next one
					LOGGER.log(Level.WARNING, "JPS-03221",
							dse.getLocalizedMessage());
				}
				// failover to next server!
				if (retriever.isPrimaryConnectionActive()) {
					// While the primary is reported active, every retry stays on index 0 rather
					// than advancing.
					currRef = 0;
				} else {
					currRef = (currRef + 1) % serversConfigured;
				}

				// all servers failed,throw exception
				if (i == serversConfigured - 1) {
					// On the last attempt an alert is recorded for the retriever and the last
					// exception is rethrown; earlier failures were only logged.
					recordAlertMessage(retriever.getRetrieverName());
					throw dse;
				}
			}

		}

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLASSNAME, method, "Attribute: "
					+ attributeName + ", result: " + attrVal);
		}
		return attrVal;
	}

	private void returnConn(LDAPAttributeRetriever retriever, DirContext conn) {
		try {
			retriever.returnConnection(conn);
		} catch (InvocationTargetException e) {
			// A failure to return the connection is logged, not thrown, so a query that succeeded
			// still yields its value.
			LOGGER.log(Level.WARNING, "JPS-03266", new Object[] { e });
		}
	}

	private void disconnectConn(LDAPAttributeRetriever retriever,
			DirContext conn) {
		String method = "disconnectConn";
		try {
			retriever.disconnectConnection(conn);
		} catch (NamingException e) {
			// Disconnect errors are swallowed so that the query failure remains the exception the
			// caller handles.
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(
						Level.FINE,
						CLASSNAME,
						method,
						"Get exception when disconnecting connection. retriever: "
								+ retriever + " connection: " + conn);
			}
		}
	}

	/* utility method, to execute and resultset and populate attribute value */
	private AttributeValue executeLdapQuery(EvalSession session,
			DirContext conn, String attributeName, String searchBase,
			String myFilter, long cacheTTL) throws BadParameterException,
			ArmeRuntimeException, CredvarException, NotReadyException,
			NamingException {
		String method = "executeLdapQuery";
		AttributeValue attrVal = null;
		// Per JNDI, scope 2 is SUBTREE_SCOPE. A count limit of 0 and a time limit of 0 mean no
		// limits, and a null attribute list returns all attributes of each entry.
		SearchControls sc = new SearchControls(2, 0L, 0, null, false, false);

		NamingEnumeration<SearchResult> myResults = conn.search(searchBase,
				myFilter, sc);
		// A null enumeration skips all processing and returns null without touching the cache.
		if (myResults != null) {
			int resultSize = 0;
			ArrayList attributeValues = new ArrayList();
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.logp(Level.FINE, CLASSNAME, method,
						"Checking the results from LDAP query...");
			}

			while (myResults.hasMoreElements()) {
				resultSize++;
				SearchResult myEntry = myResults.next();
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.logp(Level.FINE, CLASSNAME, method,
							"Found entry with DN: "
									+ myEntry.getNameInNamespace());
				}

				NamingEnumeration entryAttrs = myEntry.getAttributes().getAll();
				while (entryAttrs.hasMore()) {
					Attribute nextAttr = (Attribute) entryAttrs.nextElement();
					String nextName = nextAttr.getID();
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(Level.FINE, CLASSNAME, method,
								"Found LDAP attribute with name: " + nextName);
					}
					// IDs are compared case-insensitively, and values from every matching entry
					// are pooled into one list.
					if (!nextName.equalsIgnoreCase(attributeName)) {
						continue;
					}
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(Level.FINE, CLASSNAME, method,
								"Iterating through atribute values...");
					}

					Enumeration valsInAttr = nextAttr.getAll();
					int attributeValueCount = 0;
					while (valsInAttr.hasMoreElements()) {
						attributeValueCount++;
						Object nextValue = valsInAttr.nextElement();
						attributeValues.add(nextValue);
						if (LOGGER.isLoggable(Level.FINE)) {
							LOGGER.fine("Added attribute value: " +
									nextValue);
						}
					}
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("Entry with attribute Name: " + nextName +
								" has attribute value count " +
								attributeValueCount);
					}
				}
			}

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine("Number of results from the Ldap Query: " +
						resultSize);
			}

			int numValues = attributeValues.size();
			// An empty result is not cached, so the next evaluation queries the directory again.
			if (numValues == 0) {
				return null;
			}

			// The count of pooled values decides the shape. For example, two entries with one
			// value each give 2 values and a multi-valued attribute, while exactly one value gives
			// a single-valued one.
			boolean multiValueAttr = (numValues > 1);
			attrVal = new AttributeValue(multiValueAttr);

			if (multiValueAttr) {
				for (int i = 0; i < numValues; i++) {
					Object value = attributeValues.get(i);
					// Each value is stored as its toString form, and a null value stays null.
					String strValue = value == null ? null : value.toString();
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine(
								"Adding value " + strValue +
								" to a multi-valued attribute " +
										attributeName);
					}
					attrVal.addValue(strValue, false);
				}
			} else {
				Object value = attributeValues.get(0);
				String strValue = value == null ? null : value.toString();
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine(
							"Setting value " + strValue +
							" of a single-valued attribute " + attributeName);
				}
				attrVal.setValue(strValue);
			}

			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.fine(
						"All attribute values " + attributeValues +
								" have been added to attribute " +
									attributeName);
				LOGGER.fine("All attribute values have been processed, adding to cache now...");
			}

			// Same key format as the lookup in the public getAttributeValue, so a later evaluation
			// finds this entry until the attribute's TTL expires.
			String cacheKey = buildKey(attributeName, searchBase, myFilter);

			addToAttributeCache(cacheKey, attrVal, cacheTTL);
		}

		return attrVal;
	}

	// Collects the attributes of each configured LDAP retriever
	// into the attribute map
	private void init() throws BadParameterException {
		String method = "init";
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLASSNAME, method,
					"LDAP Attribute Retriver - init");
		}

		RetrieverConfiguration retrieverConfiguration = getRetrieverConfiguration();
		HashMap ldapRetrievers = retrieverConfiguration
				.getLDAPAttributeRetrievers();
		if (ldapRetrievers != null) {
			Collection ldapRetrieversSet = ldapRetrievers.values();

			Iterator ldap_iterator = ldapRetrieversSet.iterator();
			if (ldap_iterator != null)
				while (ldap_iterator.hasNext()) {
					LDAPAttributeRetriever retriever = (LDAPAttributeRetriever) ldap_iterator
							.next();

					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.logp(
								Level.FINE,
								CLASSNAME,
								method,
								"LDAP Attribute Retriver - retriever name"
										+ retriever.getRetrieverName());
					}

					// Retrievers that declare no attributes are skipped and never appear in the
					// map.
					HashMap attributesList = retriever.getOOTBAttributes();
					if (attributesList == null) {
						continue;
					}
					Iterator iterator = attributesList.values().iterator();
					if (iterator != null)
						while (iterator.hasNext()) {
							QueryAttribute ootbAttribute = (QueryAttribute) iterator
									.next();
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.logp(Level.FINE, CLASSNAME, method,
										"LDAP Attribute Retriver - attribute name"
												+ ootbAttribute
														.getAttributeName());
							}
							// Registers this retriever under the attribute's name, so lookups for
							// that name will consider it.
							updateAttributeMap(
									ootbAttribute.getAttributeName(), retriever,
									this.ldapAttributeMap);
						}
				}
		}
	}

	/**
	 * The format is name, colon, filter, at sign, base; changing it breaks cache hits between
	 * lookup and storage.
	 */
	private static String buildKey(String attrName, String base, String query) {
		return attrName + ":" + query + "@" + base;
	}

}
