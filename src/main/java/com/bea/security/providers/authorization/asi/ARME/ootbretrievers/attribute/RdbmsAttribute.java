/*
 * Query attribute for database lookups, adding nothing to the inherited query handling.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute;

import java.util.Map;

public class RdbmsAttribute extends QueryAttribute {


	public RdbmsAttribute(Map<String, String> attribute) {
		super(attribute);
	}
}
