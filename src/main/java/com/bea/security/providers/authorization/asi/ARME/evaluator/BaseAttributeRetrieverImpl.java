package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.BaseAttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.LdapAttribute;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.QueryAttribute;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.RdbmsAttribute;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.RetrieverAttribute;
import com.bea.security.providers.utils.UserUtils;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.az.internal.common.monitor.collector.PIPAlertsCollector;
import oracle.security.jps.az.internal.runtime.monitor.PDPMonitor;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

public abstract class BaseAttributeRetrieverImpl implements BuiltInAttributeRetriever {
   private static final String OPSS_PERCENT_SIGN = "__OPSS_PERCENT_SIGN__";
   private JpsBundle BUNDLE = JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE);
   private static RetrieverConfiguration retrieverConfiguration; 

	/**
	 * The time when the most recent failure occured for this retriever.
	 * This will be null, if there hasn't been a failure.
	 */
	Date latestFailure = null;

	// Logging
	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, BaseAttributeRetrieverImpl.class);
	private static final String CLASSNAME = BaseAttributeRetrieverImpl.class.getName();
	    
	protected final static String SEPERATOR = ",";
    private static final String DELIMITER = "%";
    private static final String SYS_USER = "SYS_USER";
    // cache mAuthorizerbean 
    private Map<String, Map<String, Object>> mAuthorizerbean = null;
    // Monitor collector used to record PIP alerts.
    private PIPAlertsCollector monitorCollector = null;
    
    public BaseAttributeRetrieverImpl(Map<String, Map<String, Object>> mBean, PDPMonitor pdpMonitor) {
    	mAuthorizerbean = mBean;
    	init();
    	if(pdpMonitor != null) {
    		// create the monitor collector and register it with the PDP monitor
    		monitorCollector = new PIPAlertsCollector();
    		pdpMonitor.registerMonitorCollector(monitorCollector);
    	}
    }

    public BaseAttributeRetrieverImpl() {
        init();
    }

    private void init() {
        retrieverConfiguration = RetrieverConfiguration.getInstance(mAuthorizerbean);
    }

    protected RetrieverConfiguration getRetrieverConfiguration() {
        return retrieverConfiguration;
    }
    
//Below methods will be used by LDAP and RDBMS attribute retrievers
    
    protected String expandLDAPQuery(QueryAttribute queryAttribute,
    		String query, EvalSession session)
			throws ArmeRuntimeException, BadParameterException,
			CredvarException, NotReadyException {
    	
    	final String method = "expandLDAPQuery";
    	if (query == null || query.length() == 0)
    		return "";
    	StringBuffer newQuery = new StringBuffer();
		Map<String,Object> multiAttribute = new HashMap<String,Object>();

		int i, fromIndex, attrIndexStart, attrIndexEnd;
		attrIndexStart = attrIndexEnd = 0;

		StringTokenizer queryTokenizer = new StringTokenizer(query, DELIMITER);
		int totalTokens = queryTokenizer.countTokens() / 2;

		/*
		 * No attribute references, so the query is used unchanged.
		 */
		if (totalTokens < 1)
			return query;
		for (i = 0, fromIndex = 0; i < totalTokens; i++) {
			attrIndexStart = query.indexOf(DELIMITER, fromIndex);
			attrIndexStart++;
			attrIndexEnd = query.indexOf(DELIMITER, attrIndexStart);
        
			if (attrIndexEnd == -1) {
				attrIndexStart--;
				newQuery.append(query.substring(fromIndex, attrIndexStart));
				fromIndex = ++attrIndexEnd;
			} else {
				String attribute = query.substring(attrIndexStart, attrIndexEnd);
				AttributeElement value = getDependentValue(queryAttribute.getAttributeName(), attribute.trim(), session);
				if (value == null) {
					LOGGER.logp(Level.FINE, CLASSNAME, method, "dependent attribute "+attribute+" is not available");
					// dependent attribute is not available - keep the reference in the query
					multiAttribute.put(attribute, " ");
					newQuery.append(query.substring(fromIndex, attrIndexEnd));
					fromIndex = ++attrIndexEnd;
				} else if (value.isList()) {
					multiAttribute.put(attribute, value.getValue());
					newQuery.append(query.substring(fromIndex, attrIndexEnd));
					fromIndex = ++attrIndexEnd;
				} else {
					attrIndexStart--;
					newQuery.append(query.substring(fromIndex, attrIndexStart));
					newQuery.append(escapeLDAPFilterValue(String.valueOf(value.getValue())));
					fromIndex = ++attrIndexEnd;
				}
			}
		}
		newQuery.append(query.substring(attrIndexEnd, query.length()));
		return newQuery.toString();
	}

    /**
     * Escapes the characters that have a special meaning in an LDAP search filter.
     */
    private static String escapeLDAPFilterValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\u0000': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * Get the dependent attribute value from the session.
     * If the attribute value is not in the session, invoke the retriever of the dependent attribute
     * to get it, after which get the attribute value from the session again.
     */
    private AttributeElement getDependentValue(String queryAttr, String attr,
			EvalSession session) throws ArmeRuntimeException,
			BadParameterException, CredvarException, NotReadyException {
		AttributeElement value = session.getAttribute(attr, false);
		if (value == null) {
			BoolEvaluator boolEval = session.getARME().boolEvaluatorInstance;
			BuiltInAttributeRetriever attrRetriever = boolEval
					.findBuiltInAttrRetr(attr);
			if (attrRetriever != null && attrRetriever instanceof BaseAttributeRetrieverImpl) {
				// built-in attribute
				// check for cycles in attribute retrieval
				if (checkAttrDep(queryAttr, attr)) {
					throw new ArmeRuntimeException(
							BUNDLE.getString("JPS-03264", new Object[] { queryAttr, attr }));
				}
				attrRetriever.getAttributeValue(session, attr);
			} else {
				// custom attribute
				boolEval.myCustomAttributeRetriever.getAttributeValue(attr,
						session, session.getExtendedContext());
			}
			value = session.getAttribute(attr, false);
		}
		return value;
	}
   /**
    * Expands the attribute references in the query of the given attribute into
    * '?' placeholders and adds the matching values to params.
    */
    protected String expandQuery(QueryAttribute queryAttribute, 
    		EvalSession session, List<String> params)
    		throws ArmeRuntimeException, BadParameterException,
    		CredvarException, NotReadyException {
        StringBuffer newQuery = new StringBuffer();
        final String method = "expandQuery";
        HashMap<String, List<Object>> multiAttribute = new HashMap<String, List<Object>>();
        String query = queryAttribute.getAttributeQuery();
        StringTokenizer queryTokenizer = new StringTokenizer(query, DELIMITER);
        int i, fromIndex,attrIndexStart, attrIndexEnd;
        attrIndexStart = attrIndexEnd = 0;
        int totalTokens = queryTokenizer.countTokens() / 2;
        /*
         * No attribute references, so the query is used unchanged.
         */
        if (totalTokens < 1)
          return query;

        for (i = 0, fromIndex = 0; i < totalTokens; i++) {
          // first find the start of the first token
          attrIndexStart = query.indexOf(DELIMITER, fromIndex);
          // Since delimeter is always 1 charcter long from the first token.
          attrIndexStart++;
          // We know that the % divides the string into usable pieces so record where the second one is.
          attrIndexEnd = query.indexOf(DELIMITER, attrIndexStart);
          /*
           * If attrIndexEnd is -1 it means that this is not the first token and
           * so there are no % in this portion of the query so it is a part of
           * the query that can be used as it is so add it to the query.
           */
          if (attrIndexEnd == -1) {
            attrIndexStart--;

            // This portion of the string that needs to be appended
            newQuery.append(query.substring(fromIndex, attrIndexStart));
            fromIndex = ++attrIndexEnd;
          } else {
            // There are two % set off a portion of the query that needs to be substituted.
            String attribute = query.substring(attrIndexStart, attrIndexEnd);

            AttributeElement value = getDependentValue(queryAttribute.getAttributeName(), attribute.trim(), session);

            // No attribute value has been found so it expands to no values.
            if (value == null) {
                LOGGER.logp(Level.FINE, CLASSNAME, method, "dependent attribute "+attribute+" is not available");
              multiAttribute.put(attribute, new ArrayList());

              // This portion of the string that needs to be appended
              newQuery.append(query.substring(fromIndex, attrIndexEnd + 1));
              fromIndex = ++attrIndexEnd;
            }
            /*
             * If the value of this is a list of values to be looped through
             * before going to the next portion.
             */

            else if (value.isList()) {
              // Get the values in a list so that they are available to be looped through
              multiAttribute.put(attribute, (List<Object>) value.getValue());
              // This portion of the string needs to be appended
              newQuery.append(query.substring(fromIndex, attrIndexEnd + 1));
              fromIndex = ++attrIndexEnd;
            }
            // handles the normal case when the value is changed to a string so add it to the new query.
            else {
              attrIndexStart--;
              // This portion of the string needs to be appended
              newQuery.append(query.substring(fromIndex, attrIndexStart));
              newQuery.append("?");
              params.add(value.getValue().toString());
              fromIndex = ++attrIndexEnd;
            }
          }
        }
        // Append the last part of the string.
        newQuery.append(query.substring(attrIndexEnd, query.length()));
        Set<String> keys = multiAttribute.keySet();
        if (keys != null) {
          Iterator<String> iterator = keys.iterator();
          StringBuffer newQuery1 = new StringBuffer();
          if (iterator != null) {
            // No multi-valued attributes, so the query is returned as it is.
            if (!iterator.hasNext()) {
              return newQuery.toString().replaceAll(OPSS_PERCENT_SIGN, DELIMITER);
            }
            Collection<?> value = multiAttribute.get(iterator.next());
            int valueSize = value.size();
            // Loop through the multi-values.
            newQuery1.append("(");
            for (i = 0; i < valueSize; i++) {
              fromIndex = 0;
              newQuery1.append("(");
              // Loop through the tokens.
              for (int j = 0; j < keys.size(); j++) {
                // Now build the query
                attrIndexStart = newQuery.indexOf(DELIMITER, fromIndex);
                attrIndexStart++;
                attrIndexEnd = newQuery.indexOf(DELIMITER, attrIndexStart);
                String attribute = newQuery.substring(attrIndexStart, attrIndexEnd);
                Vector<Object> vect = new Vector<Object>(multiAttribute.get(attribute));
                attrIndexStart--;
                newQuery1.append(newQuery.substring(fromIndex,attrIndexStart));
                newQuery1.append("?");
                params.add((String) vect.get(i));
                fromIndex = ++attrIndexEnd;
              }
              if (queryAttribute instanceof RdbmsAttribute) {
                if (i == valueSize - 1)
                  newQuery1.append(")");// finished with the union portion of the string
                else
                  newQuery1.append(") union ");// Finished with the where clause section of the query.
              } else if (queryAttribute instanceof LdapAttribute) {
                if (i == valueSize - 1)
                  // append the last part of the string.
                  newQuery1.append(")");
              }
            }
            newQuery1.append(")");
            newQuery = newQuery1;
          }
        }
        String expanded = newQuery.toString();
        return expanded.replaceAll(OPSS_PERCENT_SIGN, DELIMITER);
	}

    protected String[] expandSDOQuery(String sdoquery, EvalSession session)
        throws ArmeRuntimeException, BadParameterException, CredvarException,
           NotReadyException
    {  
     List<String> params = new ArrayList<String>();
     Map<String, Object> multiAttribute = new HashMap<String, Object>();
     StringTokenizer paramaterTokenizer = new StringTokenizer(sdoquery, SEPERATOR);
     
     while(paramaterTokenizer.hasMoreTokens()) {

		int i, fromIndex, attrIndexStart, attrIndexEnd;
        StringBuffer newQuery = new StringBuffer();
        String query = paramaterTokenizer.nextToken();

		StringTokenizer queryTokenizer = new StringTokenizer(query, DELIMITER);
		int totalTokens = queryTokenizer.countTokens() / 2;

		if (totalTokens < 1) {
			params.add(query);
			continue;
		}
        
		attrIndexStart = attrIndexEnd = 0;

		for (i = 0, fromIndex = 0; i < totalTokens; i++) {
			attrIndexStart = query.indexOf(DELIMITER, fromIndex);
			attrIndexStart++;
			attrIndexEnd = query.indexOf(DELIMITER, attrIndexStart);
        
			if (attrIndexEnd == -1) {
				attrIndexStart--;
				newQuery.append(query.substring(fromIndex, attrIndexStart));
				fromIndex = ++attrIndexEnd;
			} else {
				String attribute = query.substring(attrIndexStart, attrIndexEnd);
				AttributeElement value = session.getAttribute(attribute.trim(),false);
				if (value == null) {
					// dependent attribute is not available - keep the reference in the query
					multiAttribute.put(attribute, " ");
					newQuery.append(query.substring(fromIndex, attrIndexEnd));
					fromIndex = ++attrIndexEnd;
				} else if (value.isList()) {
					multiAttribute.put(attribute, value.getValue());
					newQuery.append(query.substring(fromIndex, attrIndexEnd));
					fromIndex = ++attrIndexEnd;
				} else {
					attrIndexStart--;
					newQuery.append(query.substring(fromIndex, attrIndexStart));
					newQuery.append(value.getValue());
					fromIndex = ++attrIndexEnd;
				}
			}
		}
        newQuery.append(query.substring(attrIndexEnd, query.length()));
        params.add(newQuery.toString());
     }	

		
	return params.toArray(new String[params.size()]);
	}
	
	public boolean isActive(long sacTimoutSec) {
		final String method = "isActive";
		// If there wasn't a failure, I'm active by default
		if (latestFailure == null) {
			return true;
		}
		
		// See if the number of seconds that have passed since the
		// latest failue is sufficient for my timeout.
		Date now = new Date();
		long failureAgeSec = (now.getTime() - latestFailure.getTime())/1000;		
		if (failureAgeSec > sacTimoutSec) {
			LOGGER.logp(Level.FINE, CLASSNAME, method, "Subject connector to " +this+" reactivated");
			// If so, say I'm active (timeout has expired)
			// and also reset latestFailure to null, we're now as good as new
			latestFailure = null;
			return true;
		}
		
		// If not, say I'm not active (timeout has not expired)
		return false;
	}	
	
	public void setToInactive() {
		latestFailure = new Date();
	}
	
	/**
	* Adds the retriever to the list of retrievers kept in the map
	* under each of the comma separated names in attributeName.
	*/
	protected void updateAttributeMap(String attributeName, BaseAttributeRetriever retriever, HashMap map)
	{
		StringTokenizer tokens = new StringTokenizer(attributeName,",");
		while(tokens.hasMoreTokens()){
			String name = tokens.nextToken().trim();
			List retrievers = (List) map.get(name);
			if (retrievers == null)
				retrievers = new ArrayList();
			retrievers.add(retriever);
			map.put(name, retrievers);
		}
	}
    
	/// From the given map containing handled attributes, return list of all attributes
	/// handled by this retriever. This method used separated attributes in each
	/// of the keys.
	protected String[]  getInternalHandledAttributes(HashMap<String, ?> attributesMap) {
		List<String> attributes = new ArrayList<String>();
		Iterator<String> keyIterator = attributesMap.keySet().iterator();
		if(keyIterator != null) {
			while(keyIterator.hasNext()) {
				String key = keyIterator.next();
				StringTokenizer tokens = new StringTokenizer(key,",");
				while(tokens.hasMoreTokens()){
					attributes.add(tokens.nextToken().trim());
				}
			}
		}
		return attributes.toArray(new String[attributes.size()]);
	}

	public AttributeValue getFromAttributeCache(EvalSession session,
			RetrieverAttribute retAttribute, String attrName)
			throws ArmeRuntimeException, BadParameterException {
		AttributeValue attrValue = null;
		try {
			AttributeElement attrElement = session.getAttribute(SYS_USER,
					false);
			if (attrElement != null) {
				String subjectId = (String) attrElement.getValue();
				String query = (retAttribute instanceof QueryAttribute ? ((QueryAttribute)retAttribute).getAttributeQuery(): null);
				attrValue = getFromAttributeCache(subjectId, query,
						attrName);
			}
		} catch (CredvarException ce) {
			LOGGER.log(Level.WARNING, "JPS-03214", ce);
		} catch (NotReadyException ne) {
			LOGGER.log(Level.WARNING, "JPS-03214", ne);
		}
		return attrValue;
	}

	private AttributeValue getFromAttributeCache(String identity, String query,
			String attrName) {
		final String method = "isActive";
		String longUserName = UserUtils.GetInstance().makeLongUserName(identity);
		LOGGER.logp(Level.FINE, CLASSNAME, method,
				"Getting value of attribute: " + attrName
						+ " from cache for qualified username: "
						+ longUserName + " and query: " + query);
		return null;
	}

	public void addToAttributeCache(EvalSession session,
			RetrieverAttribute retAttribute, AttributeSet attrs)
			throws ArmeRuntimeException, BadParameterException {
		int ttl = null != retAttribute ? retAttribute.getTTL() : 0;
		addToAttributeCache(session, retAttribute, attrs, ttl);
	}

	public void addToAttributeCache(EvalSession session,
			RetrieverAttribute retAttribute, AttributeSet attrs, int ttl)
			throws ArmeRuntimeException, BadParameterException {
		final String method = "addToAttributeCache";
		boolean cache = null != retAttribute ? retAttribute.isCached() : true;
		LOGGER.logp(Level.FINE, CLASSNAME, method,
				"Asked to add an attribute to cache, isCached: "+cache+", ttl: "+ttl+", attr obj: "+retAttribute);
		if (cache && ttl > -1) {
			try {
				AttributeElement attrElement = session
						.getAttribute(SYS_USER, false);
				if (attrElement != null) {
					String subjectId = (String) attrElement.getValue();
					String query = (retAttribute instanceof QueryAttribute ? ((QueryAttribute)retAttribute).getAttributeQuery() : null);
					LOGGER.logp(Level.FINE, CLASSNAME, method,
							"Add an attribute to cache, Subject: "+subjectId+", query: "+query);
					addToAttributeCache(subjectId, query, attrs, ttl);
				}
			} catch (CredvarException ce) {
				LOGGER.log(Level.WARNING, "JPS-03214", ce);
			} catch (NotReadyException ne) {
				LOGGER.log(Level.WARNING, "JPS-03214", ne);
			}
		}
	}

	public void addToAttributeCache(String identity, String query,
			AttributeSet attrs, int ttl) {
		final String method = "addToAttributeCache";
		String longUserName = UserUtils.GetInstance().makeLongUserName(identity);
		LOGGER.logp(Level.FINE, CLASSNAME, method,
				"Adding attribute set to cache for qualified username: "
						+ longUserName + " and query: " + query);
	}

  protected void logAttributes(Map<String, ?> map, Logger LOGGER)
  {
        // get the set of attributes
        final String method = "addToAttributeCache";
        Set<String> attributes = map.keySet();

        // check if attributes is not null
        if (attributes != null)
        {
            Iterator<String> iter = attributes.iterator();

            while (iter.hasNext())
            {
                // get the next element
                String attribute = iter.next();
                LOGGER.logp(Level.FINE, CLASSNAME, method, "Attribute handled: " + attribute);
            }
        }        
  }

      @Override
   public String[] getHandledAttributeNames() {
      return new String[0];
   }

   @Override
   public boolean getAttributeValue(EvalSession session, String attributeName)
         throws BadParameterException, ArmeRuntimeException {
      return false;
   }
   /********************** Attribute Caching ********************/
   // Singleton attribute cache
   private static OotbPipAttributeCache attrCache = 
			OotbPipAttributeCache.getInstance();
   
   public AttributeValue getFromAttributeCache(String key) {
      return attrCache.getFromCache(key);
   }

   public void addToAttributeCache(String key, AttributeValue value,
         long ttl) {
      attrCache.addToCache(key, value, ttl);
   }
   
   /*
    *  The following implements a simple cycle detection of attribute dependencies to 
    *  prevent overflow when retrieving attributes that depend on built-in attributes.
    */
   
   // Dependencies already validated to be free of cycles 
   private static Map<String, Set<String>> goodDepMap = new HashMap<String, Set<String>>();
   // Dependencies known to be part of a potential cycle
   private static Map<String, Set<String>> dangerDepMap = new HashMap<String, Set<String>>();

   // Returns true if retrieving 'depAttr' to compute the value of 'attr' could lead to a
   // dependency cycle; the result is cached for future reference
   private static synchronized boolean checkAttrDep(String attr, String depAttr) {
      Set<String> dangerDepSet = dangerDepMap.get(attr);
      if (dangerDepSet != null && dangerDepSet.contains(depAttr)) {
         // dependency attribute is known to be part of a potential cycle
         return true;
      }
      Set<String> goodDepSet = goodDepMap.get(attr);
      if (goodDepSet != null && goodDepSet.contains(depAttr)) {
         // dependency attribute is known to be free of cycles
         return false;
      }
   
      // Do more extensive validation, and cache the results for future reference
      if (validate(attr, depAttr)) {
         if (dangerDepSet == null) {
            dangerDepSet = new HashSet<String>();
            dangerDepMap.put(attr, dangerDepSet);
         }
         dangerDepSet.add(depAttr);
         return true;
      }
      if (goodDepSet == null) {
         goodDepSet = new HashSet<String>();
         goodDepMap.put(attr, goodDepSet);
      }
      goodDepSet.add(depAttr);
      return false;
   }

   private static boolean validate(String attr, String depAttr) {
      Set<String> depSet = goodDepMap.get(depAttr);
      if (depSet != null) {
         if (depSet.contains(attr)) {
            return true;
         }
         for (String elem : depSet) {
            if (validate(attr, elem)) {
               return true;
            }
         }
      }
      return false;
   }
   
   protected void recordAlertMessage(String source) {
	   if(monitorCollector != null)
		   monitorCollector.recordAlert(source);
   }
}
