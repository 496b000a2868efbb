/*
 * Retriever attribute with no settings beyond the shared name, caching, lifetime and search base.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute;

import java.util.Map;

public class CustomAttribute extends RetrieverAttribute {

	public CustomAttribute(Map<String, String> attribute) {
		super(attribute);
	}
}
