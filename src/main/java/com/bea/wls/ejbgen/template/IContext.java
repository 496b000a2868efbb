package com.bea.wls.ejbgen.template;

/**
 * The variables of a template.
 */
public interface IContext {
	/** @return the value the variable had before, or null */
	public Object setProperty(String name, String value);

	/** @return the value of the variable as text, or null when it is not set */
	public String getProperty(String name);
}
