package com.bea.wls.ejbgen;

import java.util.Map;

/**
 * Derives the names of a bean from the qualified name of its class.
 */
public interface BeanInitializer {
	public enum InitializationKey { PACKAGE, NAME, BASE_NAME, BEAN_CLASS_NAME }

	/**
	 * @param qualifiedName e.g. "com.x.AccountBean"
	 * @return the package (null for the default package), the simple name, the base name and the
	 * bean class name
	 */
	public Map<InitializationKey, String> initialize(String qualifiedName);
}
