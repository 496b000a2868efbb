package com.bea.wls.ejbgen;

/**
 * Splits the simple name of a bean class into its base name and the prefix and suffix that the
 * bean classes carry: "AccountBean" has the base name "Account".
 */
public interface EJBPrefixSuffixManager {
	/** @param className a simple class name */
	public void setClassName(String className);

	public String getBaseName();

	/** @return the class name made of the prefix, the base name and the suffix that were found */
	public String getBeanClassName();
}
