/*
 * Builds the engine's settings by layering caller-supplied properties over a static table of
 * defaults. When the class loads, the static block also passes the default "Directory" value to
 * Subject. Construct an instance once, then read the merged result through getArmeProperties.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import com.bea.security.providers.authorization.asi.ARME.engine.Subject;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;

import java.util.Properties;

/**
 * Middleware class for arme.properties.
 */
public class ArmeConfig implements ConfigDefiniens 
{

    /**
     * Default arme.properties.
     */
    private static final Properties DEFAULT_PROPERTIES = 
    	new Properties();

    static {
    	DEFAULT_PROPERTIES.setProperty ("location", "DEFAULT");
    	DEFAULT_PROPERTIES.setProperty ("plugin1", "");
    	DEFAULT_PROPERTIES.setProperty ("plugin2", "");
    	DEFAULT_PROPERTIES.setProperty ("plugin3", "");
    	DEFAULT_PROPERTIES.setProperty ("plugin4", "");
    	DEFAULT_PROPERTIES.setProperty ("plugin5", "");
    	DEFAULT_PROPERTIES.setProperty ("policyFile", "deprecated");
    	DEFAULT_PROPERTIES.setProperty ("evictionCapacity", "500");
    	DEFAULT_PROPERTIES.setProperty ("loadingThreads", "2");
    	DEFAULT_PROPERTIES.setProperty ("sessionExpirationSec", "60");
    	DEFAULT_PROPERTIES.setProperty ("subjectDataCacheExpirationSec", "60");
    	DEFAULT_PROPERTIES.setProperty ("requestThreads", "10");
    	DEFAULT_PROPERTIES.setProperty ("Directory", "asi");
    	DEFAULT_PROPERTIES.setProperty ("ActivateOnStartup", "true");
    	DEFAULT_PROPERTIES.setProperty ("UseUserAttributes", "true");
    	DEFAULT_PROPERTIES.setProperty ("useMetadirectory", "false");
    	DEFAULT_PROPERTIES.setProperty ("host", "");
    	DEFAULT_PROPERTIES.setProperty ("subjectAttributePlugin", "");
    	DEFAULT_PROPERTIES.setProperty ("groupPlugin", "");
    	DEFAULT_PROPERTIES.setProperty ("initialPolicyWait", "60");
    	DEFAULT_PROPERTIES.setProperty ("deny_always_override", "true");
    	// Runs once at class load, so Subject's default directory comes from this table and not
    	// from any "Directory" value a caller later passes to the constructor.
    	Subject.setDefaultDirectory(DEFAULT_PROPERTIES.getProperty("Directory"));
    }


    private Properties armeProperties = null;

    
    /**
     * Performs initialization, constructing properties for the engine.
     */
    public ArmeConfig (Properties armeProps) throws ArmeRuntimeException
    {
    	// The defaults are linked as a fallback table, not copied in, so getProperty finds them
    	// but get, keySet and size on the result see only the caller's entries.
    	armeProperties = new Properties(DEFAULT_PROPERTIES);
    	if (armeProps!=null){
    		// Only keys present in armeProps override defaults; a null or empty argument leaves
    		// every lookup answered by the defaults.
    		armeProperties.putAll(armeProps);
    	}
    }
    
    public Properties getArmeProperties() {
    	// Returns the live object, so changes made by a caller are seen by every other holder of
    	// this config.
    	return armeProperties;
    }


}
