/*
 * Converts an enum value by looking it up in properties loaded once at construction. It returns
 * null when no rule exists, so a converter chain can fall through to the next converter.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.support.PropertiesLoader;
import com.bea.sgen.util.Assertion;

import java.util.Properties;

public class EnumValueConverterPropertiesRulesImpl implements EnumValueConverter {
	private final Properties rules;
	
	public EnumValueConverterPropertiesRulesImpl(final PropertiesLoader loader){
		Assertion.notNull(loader, "PropertiesLoader cannot be null.");
		this.rules = loader.load();
	}
	
	public String convert(final String value) {
		Assertion.notNull(value, "Enum value cannot be null.");
		return this.rules.getProperty(value);
	}
}
