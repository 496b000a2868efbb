/*
 * Principal naming a directory, whose equality and hash code depend only on the name, so two
 * instances with equal names, or both with null names, compare equal.
 */
package com.bea.security.principal;

import weblogic.security.principal.WLSAbstractPrincipal;

public class ALESDirectory extends WLSAbstractPrincipal
{
	public ALESDirectory(String dirName)
	{
        setName(dirName);
    }

	public boolean equals(Object another)
	{
		if (another == null)
			return false;

		if (this == another)
			return true;

		if (another instanceof ALESDirectory == false)
			return false;

		ALESDirectory anotherDir = (ALESDirectory) another;

		if (this.getName() == null)
			return (this.getName() ==  anotherDir.getName());
		else
			return this.getName().equals(anotherDir.getName());
	}

	public int hashCode()
	{
		// Null names hash to 0, matching equals, which treats two null names as equal.
		return this.getName() == null ? 0 : this.getName().hashCode();
	}
}
