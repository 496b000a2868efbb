package com.bea.security.management.internal;

import com.bea.security.property.PropertyMetaData;

/**
 *	Meta data for a PropertySet value.
 *  This extends PropertyMetaData to add support for encrypted fields. 
 */
public class ProviderPropertyMetaData extends PropertyMetaData
{
	/**
	 * Whether the value is encrypted.
	 */
	private boolean encrypted;

	public ProviderPropertyMetaData(String name, String description, String type, Object defaultValue)
	{
		this(name, description, type, defaultValue, false); 
	}

	public ProviderPropertyMetaData(String name, String description, String type, Object defaultValue, boolean encrypted)
	{
		super(name,description,type, defaultValue);
		this.encrypted = encrypted;
	}

	public boolean isEncrypted() 
	{
		return encrypted;
	}
}
