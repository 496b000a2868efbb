/*
 * Query attribute for LDAP lookups, adding nothing to the query text it inherits.
 */
package com.bea.security.providers.authorization.asi.ARME.ootbretrievers.attribute;

import java.util.Map;

public class LdapAttribute extends QueryAttribute {

	public LdapAttribute(Map<String, String> attribute) {
		super(attribute);
	}
}
