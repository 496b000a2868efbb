/*
 * Declares the naming operations the engine expects from a resource naming scheme: the root name,
 * splitting a resource name into parent and leaf, and a table of logical names mapped to object
 * names. The table can be defined, translated, deleted, renamed and written to or read back from
 * buffered text streams. Implementations choose the name syntax; parent and leaf lookups signal
 * unusable names with BadParameterException.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.io.BufferedReader;
import java.io.BufferedWriter;

public abstract interface ResourceNamingModel
{
	public abstract String getRoot();

	public abstract String getParentName(String paramString)
			throws BadParameterException;

	public abstract String getLeafName(String resourceName)
			throws BadParameterException;

	public abstract boolean isLogicalName(String resourceName);

	public abstract String translateLogicalName(String resourceName)
			throws ArmeRuntimeException;

	public abstract void defineLogicalName(String logicalName,
			String objectName, boolean fSystem);

	public abstract void deleteLogicalName(String logicalName);

	public boolean deleteLogicalNameForObject(String objectName);

	public abstract boolean changeObjectNameReferenced(String oldName,
			String newName);

	public abstract void storeLogicalNames(BufferedWriter paramBufferedWriter)
			throws ArmeRuntimeException;

	public abstract void restoreLogicalNames(BufferedReader paramBufferedReader)
			throws ArmeRuntimeException;
}
