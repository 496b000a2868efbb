package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.retrievers.attributeretrievers.AttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.RetrieverAttribute;
import com.jalrazo.BadParameterException;

import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.JpsException;
import oracle.security.jps.internal.config.util.BootstrapConfigurationUtil;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.credstore.PasswordCredential;
import oracle.security.jps.service.policystore.PolicyStoreException;

/**
 * BaseAttributeRetriever class to support handling of OOTB attributes
 */
public abstract class BaseAttributeRetriever {
    
    /** Name of this attributes retriever */
    protected String name = "RDBMSAttributeRetriever";
 
    /** Comma character */
    protected final static String COMMA = ",";

    /** Hash table of attribute name to RetrieverAttribute mappings */
    protected HashMap attributesMap = new HashMap();

    /** Logger for this Class */
    protected static Logger LOGGER = OESLogger.getLogger
    		(OESLogger.ATZ_PROVIDER, BaseAttributeRetriever.class);
    
    /**
     * Constructor
     */
    public BaseAttributeRetriever() {
    }

    /**
     * Constructor
     * @param retriever AttributeRetriever object that provides information of the
     * 					attributeRetriever. 
     * @throws BadParameterException if missing parameters passed in the 
     * 					AttributeRetriever object.
     */
    public BaseAttributeRetriever(AttributeRetriever retriever) throws BadParameterException {
    	
        String retrName = retriever.getName();
    	
    	setRetrieverName(retrName);
    }

    /**
     * Get map of attributes to RetrieverAttributes objects
     * 
     * @return  Map of attributes to RetrieverAttributes instances.
     */
    public HashMap getOOTBAttributes() {
    	return attributesMap;
    }

    /**
     * Get name of attribute retriever
     * 
     * @return the name of the attribute retriever configuration.
     */
    public String getRetrieverName() {
        
        return name;
    }

    /**
     * Set name of the retriever configuration
     * @param retrName	the name of this AttributetRetriever
     * @throws BadParameterException if retrName parameter is null or empty.
     */
    public void setRetrieverName(String retrName) throws BadParameterException {
    	
    	LOGGER.fine("Setting attribute retriever name: " + retrName);
    	
        if (retrName == null || retrName.length() == 0) {
        	
            throw new BadParameterException();
        }
        
        name = retrName;
    }

    /**
     * Update internal attribute map of attribute names and their
     * corresponding RetrieverAttribute objects.
     * 
     * @param attributeName   Comma separated list of attribute names
     * @param retriever 			Attribute mapped to list above.
     */
    protected void updateAttributeMap(String attributeName, RetrieverAttribute retriever) {
        
        StringTokenizer tokens = new StringTokenizer(attributeName, COMMA);
        
        while (tokens.hasMoreTokens()) {
            
            String token = tokens.nextToken().trim();

            if (token != null && token.length() >= 1) {
              
                attributesMap.put(token, retriever);
                retriever.getOOTBAttributesList().add(token);
            }
        }
    }
    
    /*
     * get credential from credential store
     */
    protected PasswordCredential getCredsFromBootstrapCredStore(Map<String, String> storeProperties)
    		throws PolicyStoreException {
    	final String method = "getCredsFromBootstrapCredStore";
    	PasswordCredential cred = null;
    	if (storeProperties.containsKey("bootstrap.security.principal.key") ) {
    		final String alias = storeProperties.get("bootstrap.security.principal.map");
    		final String credKey = storeProperties.get("bootstrap.security.principal.key");
    		try {
    			cred = AccessController.doPrivileged(
    					new PrivilegedExceptionAction<PasswordCredential>() {
    						@Override
    						public PasswordCredential run()
    								throws JpsException {
    							return BootstrapConfigurationUtil
    							.getCredentialFromBootstrapWallet(alias,
    									credKey);
    						}
    					});
    		} catch (PrivilegedActionException pae) {
    			LOGGER.log(Level.SEVERE, pae.getLocalizedMessage(), pae);
    			throw new PolicyStoreException(pae.getLocalizedMessage(), pae);
    		}
        }
    	return cred;
    }
    
    /*
     * get credential from credential store and update properties map
     */
    protected void setLoginCredential(Map<String, Object> props)
    		throws InvocationTargetException {
    	if (props.containsKey("bootstrap.security.principal.key") ) {
    		Map<String, String> credProps = new HashMap<String, String>();
    		credProps.put("bootstrap.security.principal.map", 
    				(String) props.get("bootstrap.security.principal.map") );
    		credProps.put("bootstrap.security.principal.key", 
    				(String) props.get("bootstrap.security.principal.key") );
    		try {
    	    	PasswordCredential pc = getCredsFromBootstrapCredStore(credProps);
    	    	props.put("security.principal", pc.getName());
    	    	props.put("security.credential", pc.getPassword());
    		} catch (PolicyStoreException e) {
    			throw new InvocationTargetException(e);
    		}
    	}
    }
}
