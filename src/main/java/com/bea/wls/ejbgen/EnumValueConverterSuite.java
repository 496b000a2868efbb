/*
 * Tries each converter in order and returns the first non-null result, falling back to the input
 * unchanged.
 */
package com.bea.wls.ejbgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnumValueConverterSuite implements EnumValueConverter {
	private final List<EnumValueConverter> converters;

	public EnumValueConverterSuite(final EnumValueConverter[] converters){
		// A null array gives an empty chain, so convert returns its input as is.
		final EnumValueConverter[] convertersForUse = null == converters ? new EnumValueConverter[0] : converters;
		this.converters =new ArrayList<EnumValueConverter>(Arrays.asList(convertersForUse));
	}
	
	public String convert(final String value) {
		for(EnumValueConverter each : this.converters){
			final String result = each.convert(value);
			if(null != result){
				return result;
			}
		}
		return value;
	}
}
