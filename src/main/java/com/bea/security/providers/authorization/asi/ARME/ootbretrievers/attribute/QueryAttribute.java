/*
 * Retriever attribute that also keeps the text of its query, read from the query entry of its
 * settings map.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute;

import java.util.Map;

public class QueryAttribute extends RetrieverAttribute {
	protected String attributeQuery = null;
	public QueryAttribute(Map<String, String> attribute) {
		super(attribute);
		attributeQuery = attribute.get("query");
	}

	public String getAttributeQuery(){
		return attributeQuery;
	}
}
