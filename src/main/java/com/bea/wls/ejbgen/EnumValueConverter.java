package com.bea.wls.ejbgen;

/**
 * Turns a value of an enumerated tag attribute into the name of its enum constant.
 */
public interface EnumValueConverter {
	/**
	 * @return the constant name, or null when this converter has no rule for the value
	 */
	public String convert(String value);
}
