/*
 * Reads one attribute's settings from a string map: its name, its search base, whether to cache
 * it, and a time-to-live kept as a string.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute;

import java.util.ArrayList;
import java.util.Map;

public class RetrieverAttribute {
	protected String attributeName = null; // name of the attribute
	protected String useCache = "false"; //flag to indicate caching
	protected String ttl = "60"; // default time-to-live is 60
	protected String searchBase = null;
    protected ArrayList attributesList = new ArrayList();

	public RetrieverAttribute(Map<String, String> attribute) {
		attributeName = attribute.get("name");
		String ttl = attribute.get("ttl");
		// Only a positive number replaces the default of 60; a non-numeric value makes the Integer
		// constructor throw NumberFormatException.
		if (ttl != null && new Integer(ttl).intValue()>0){
			this.ttl = ttl;
		}
		String cached = attribute.get("cached");
		if (cached != null){
			useCache = cached;
			// Turning caching off forces ttl to -1 whatever ttl was given, so cached=FALSE with
			// ttl=30 yields -1.
			if ("false".equalsIgnoreCase(useCache))
				this.ttl = "-1";
		}
		searchBase = attribute.get("search.base");
	}

	public String getAttributeName(){
		return attributeName;
	}

	public String getUseCache() {
		return useCache;
	}
	public boolean isCached() {
		return new Boolean(useCache);
	}

	public int getTTL() {
		return new Integer(ttl);
	}

	public ArrayList getOOTBAttributesList() {
	    return attributesList;
	}

	public String getAttrSearchBase()
	{
 		return searchBase;
	}
}
