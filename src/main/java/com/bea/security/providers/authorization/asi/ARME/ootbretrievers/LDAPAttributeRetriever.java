package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.LdapAttribute;
import com.bea.security.providers.utils.Factory;
import com.bea.security.providers.utils.Pool;
import com.jalrazo.BadParameterException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.security.jps.internal.policystore.OESLogger;

/**
 * Configuration class to support: 
 *     - handling of connectivity to LDAP Server and 
 *     - to support handling of OOTB LDAP attributes
 * 
 */
public class LDAPAttributeRetriever extends OOTBAttributeRetriever {

    private final static int DEFAULT_POOL_SIZE = 15;

    /** Logger for this Class */
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
    		LDAPAttributeRetriever.class);

    /** Indicate if SSL is enabled against LDAP */
    private boolean sslEnabled = false;

    /** the LDAP search base */
    private String searchBase;
       
    /**
     * Constructor.
     * 
     * @param props Properties used to configure this attributeRetriever
     * @exception BadParameterException thrown when a properties is missing
     */
    public LDAPAttributeRetriever (Map<String, Object>props) throws BadParameterException {
    	super(props);
    	
        searchBase =  (String)props.get("search.base");

        if (searchBase == null) {
        	
        	searchBase = "";
        }
    }
    
    /**
     * @return the searchBase
     */
    public String getSearchBase() {
        return searchBase;
    }

    /**
     * Indicate if SSL is enabled.
     * 
     * @return true, SSL support is enabled.
     */
    public boolean isSSLEnabled() {

        return sslEnabled;
    }
    
    /**
     * Get connection to LDAP Directory server.
     * @return DirContext
     * @throws InvocationTargetException
     */
    public DirContext getConnection(String url) throws InvocationTargetException {
    	DirContext ctx = null;
    	
    	Pool pool;
    	synchronized (poolMap) {
    		pool = poolMap.get(url);
    		if (pool == null) {
    			pool = new Pool(new LdapFactory(url), DEFAULT_POOL_SIZE);
    			poolMap.put(url, pool);
    		}
    	}
    	ctx = (DirContext)pool.getInstance();
    	connectionPoolHashtable.put(ctx, pool);
    	
    	return ctx;
    }
    
    /**
     * Disconnect from the LDAP server.
     * 
     * @exception NamingException thrown when disconnect error occurs.
     */
    public void disconnectConnection(DirContext conn) throws NamingException {
    	if (conn != null) {
    		conn.close();
    		connectionPoolHashtable.remove(conn);
    	}
    }
    
    /**
     * Return connection to the connection pool.
     * @param conn
     */
    public void returnConnection(DirContext conn) throws InvocationTargetException {
    	if (conn != null) {
    		Pool pool = (Pool) connectionPoolHashtable.get(conn);
    		if (pool != null) {
    			pool.returnInstance(conn);
    			connectionPoolHashtable.remove(conn);
    		}
    	}
    }
    
    class LdapFactory implements Factory {

    	private String url;
    	
    	LdapFactory(String url) {
    		this.url = url;
    	}
    	
		@Override
		public DirContext newInstance() throws InvocationTargetException {
		    Map<String, Object> connProps = new HashMap<String, Object>();
		    connProps.putAll(props);
            setLoginCredential(connProps);

	        
	        Hashtable<String, Object> env = new Hashtable<String, Object>();
	        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
	        env.put(Context.PROVIDER_URL, url);
	        Object principal = connProps.get("security.principal");
	        if (principal != null) {
	        	env.put(Context.SECURITY_PRINCIPAL, principal);
	        }
	        Object credential = connProps.get("security.credential");
	        if (credential != null) {
	        	env.put(Context.SECURITY_CREDENTIALS, credential);
	        }
	        env.put("com.sun.jndi.ldap.connect.pool", Boolean.TRUE.toString());

	        try {
	        	return new InitialDirContext(env);
	        } catch (NamingException e) {
	            throw new InvocationTargetException(e);
	        }

		}

		@Override
		public void destroyInstance(Object obj)
				throws InvocationTargetException {
			try {
				if (LOGGER.isLoggable(Level.FINE)) {
		            LOGGER.fine("destroy LDAP connection " + obj);
				}
				((DirContext)obj).close();
			} catch (NamingException e) {
				throw new InvocationTargetException(e);
			}
		}
    	
    }
 
    @Override
    protected String getURLParam() throws BadParameterException {
        // Extract LDAP URL
        String urlParam = (String) props.get("ldap.url");
        if(urlParam == null) {
            throw new BadParameterException("ldap driver");
        }
        return urlParam;
    }
    /**
     * Update each OOTB supported attribute for this retriever
     * 
     * @param attributes
     *            Map of ootb attribute key/value pairs
     */
    @Override
    public void addOOTBAttributes(Map<String, Map<String, String>> attributes) {

        if (attributes == null) {

            return;
        }

        for (String name : attributes.keySet()) {

        	LdapAttribute ootbRdbmsAttribute = new LdapAttribute(attributes.get(name));

            updateAttributeMap(ootbRdbmsAttribute.getAttributeName(), ootbRdbmsAttribute);
        }
    }
}
