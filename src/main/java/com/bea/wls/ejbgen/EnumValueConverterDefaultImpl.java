package com.bea.wls.ejbgen;

import com.bea.sgen.util.Assertion;

/**
 * Converts a value written in camel case into an upper-case constant name, with an underscore
 * where a new word starts: "ejbCreate" gives "EJB_CREATE", "SQLServer2000" gives
 * "SQL_SERVER2000" and "DB2" stays "DB2".
 */
public class EnumValueConverterDefaultImpl implements EnumValueConverter {
	public String convert(final String value) {
		Assertion.notNull(value, "Enum value cannot be null.");
		final StringBuffer result = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			final char c = value.charAt(i);
			// A word starts at an upper-case letter that follows a lower-case one, or that ends a
			// run of upper-case letters and is followed by a lower-case one.
			if (i > 0 && Character.isUpperCase(c)
					&& (Character.isLowerCase(value.charAt(i - 1))
						|| (Character.isUpperCase(value.charAt(i - 1)) && i + 1 < value.length()
							&& Character.isLowerCase(value.charAt(i + 1))))) {
				result.append('_');
			}
			result.append(Character.toUpperCase(c));
		}
		return result.toString();
	}
}
