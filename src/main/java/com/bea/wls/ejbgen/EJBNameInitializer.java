package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JClass;

import java.util.Properties;

/**
 * Finds the ejb-name of a bean class.
 */
public interface EJBNameInitializer {
	/**
	 * @param cls the bean class
	 * @param tag the bean tag (entity, session or message-driven) that holds the name
	 * @param template the values that ${...} in the name may refer to
	 * @return the ejb-name, or null when the class does not carry the tag
	 */
	public String initialize(JClass cls, EJBGenTag tag, Properties template);
}
