package com.bea.wls.ejbgen;

import com.bea.sgen.util.Assertion;

import java.util.EnumMap;
import java.util.Map;

/**
 * Splits the qualified name at its last dot and hands the simple name to the prefix and suffix
 * manager: "com.x.AccountBean" gives the package "com.x", the name "AccountBean" and the base name
 * "Account".
 */
public class BeanInitializerImpl implements BeanInitializer {
	private final EJBPrefixSuffixManager prefixSuffixManager;

	public BeanInitializerImpl(final EJBPrefixSuffixManager prefixSuffixManager) {
		Assertion.notNull(prefixSuffixManager, "EJBPrefixSuffixManager cannot be null.");
		this.prefixSuffixManager = prefixSuffixManager;
	}

	public Map<InitializationKey, String> initialize(final String qualifiedName) {
		Assertion.notEmpty(qualifiedName, "Qualified name cannot be empty.");
		final Map<InitializationKey, String> result = new EnumMap<InitializationKey, String>(InitializationKey.class);
		final int ind = qualifiedName.lastIndexOf('.');
		final String name = qualifiedName.substring(ind + 1);
		result.put(InitializationKey.PACKAGE, -1 == ind ? null : qualifiedName.substring(0, ind));
		result.put(InitializationKey.NAME, name);
		this.prefixSuffixManager.setClassName(name);
		result.put(InitializationKey.BASE_NAME, this.prefixSuffixManager.getBaseName());
		result.put(InitializationKey.BEAN_CLASS_NAME, this.prefixSuffixManager.getBeanClassName());
		return result;
	}
}
