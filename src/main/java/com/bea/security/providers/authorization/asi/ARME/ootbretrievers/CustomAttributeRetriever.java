package com.bea.security.providers.authorization.asi.ARME.ootbretrievers;

import com.bea.retrievers.attributeretrievers.AttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute.CustomAttribute;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

/**
 * A CustomAttributeRetreiever is a collection of OOTB supported attributes from
 * customer's implementations of attribute retriever plugins
 * 
 */
public class CustomAttributeRetriever extends BaseAttributeRetriever{
    /** Logger for this Class */
    private static Logger LOGGER = OESLogger.getLogger
            (OESLogger.ATZ_PROVIDER, CustomAttributeRetriever.class);
    
    private static final int DEF_CACHE_EXPIRATION = 60;
    
    /**
     * Constructor.
     * 
     * @param props Map of properties used to create this Attribute Retriever
     * @throws BadParameterException
     */
    public CustomAttributeRetriever (Map<String, Object> props) throws BadParameterException {
        
        String plugins = (String)props.get("classnames"); // may be null
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Processing configuration attribute retriever: " + getRetrieverName()
                    + ", using plugins: " + plugins);
        }
        // add plugins
        extractPlugins(plugins);
    }
    
    /**
     * Constructor.
     * 
     * @param retriever AttributeRetriever that sourced this object
     * @throws BadParameterException
     */
    public CustomAttributeRetriever(AttributeRetriever retriever) 
            throws BadParameterException {

        super(retriever);

        // Get the attribute retriever properties
        String plugins = retriever.getAttributeRetrievers(); // May be null
        m_cacheAllAttributes = retriever.getCacheAllAttributes();
        m_cacheExpirationSec = retriever.getCacheAllAttributesTTL()
        ;
        if(m_cacheExpirationSec<=0){
        	m_cacheExpirationSec = DEF_CACHE_EXPIRATION; 
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Processing configuration attribute retriever: " + getRetrieverName() 
                    + ", using plugins: " + plugins 
                    + ", cacheAll: " + m_cacheAllAttributes + ", expiration: " + m_cacheExpirationSec);
        }

        // add plugins
        extractPlugins(plugins);
    }
    
    /**
     * @param attributes Map of attributes by ID names
     */
    public void addOOTBAttributes (Map<String, Map<String, String>> attributes) {

        if (attributes == null) {
            
            return;
        }
        
        for (String name : attributes.keySet()) {
            
            CustomAttribute ootbCustomAttribute = new CustomAttribute (attributes.get(name));
            
            updateAttributeMap (ootbCustomAttribute.getAttributeName(), ootbCustomAttribute);
        }
    }
    
    /**
     * Returns plugin class name(s) for this custom attribute retriever
     * @return plugin class name(s)
     */
    public String[] getAttributeRetrievers() {
       return m_attributeRetrievers;
    }
    
    /**
     * Returns {@code true} if caching of attributes is enabled
     * @return boolean {@code true} if caching is enabled
     */
    public boolean isCacheAllAttributesEnabled() {
       return m_cacheAllAttributes;
    }

    /**
     * Returns the cache expiration timeout for attributes
     * @return int cache expiration timeout in seconds
     */
    public int getCacheAllAttributesTTL() {
       return m_cacheExpirationSec;
    }

    // Extract plugins
    private void extractPlugins(String plugins) throws BadParameterException{
        // Check plugins
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Processing plugins: " + plugins);
        }
        if (null == plugins || plugins.length() <= 0)
        {
            throw new BadParameterException();
        }
        
        // Split out plugin class names. 
        StringTokenizer tokens = new StringTokenizer(plugins, 
           ",; \t\n\r\f");
        ArrayList attrRetrievers = new ArrayList(tokens.countTokens());
        while (tokens.hasMoreTokens())
        {
            String className = tokens.nextToken().trim();
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Processing plugin class: " + className);
            }
            if (className.length() > 0)
            {
                attrRetrievers.add(className);
            }
        }
    
       m_attributeRetrievers = (String[])attrRetrievers.toArray
           (new String[attrRetrievers.size()]);
       
       if (LOGGER.isLoggable(Level.FINE)) {
           LOGGER.fine("Number of attribute retriever plugin classes: " 
                   + m_attributeRetrievers.length);
       }
    }
    
    
    // Plugin class names.
    private String[] m_attributeRetrievers = new String[0];
    
    // Caching
    private boolean m_cacheAllAttributes = false;
    private int m_cacheExpirationSec = -1;
}
