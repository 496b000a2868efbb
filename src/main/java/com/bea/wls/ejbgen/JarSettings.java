/*
 * Holds the settings for the EJB jar that an ejbgen run produces: the create-tables value, the
 * client jar file name, the bean-class redeploy flag and the list of disabled warnings. Each
 * setting has a plain getter and setter, except that the disabled warnings are parsed from a
 * single multi-value string.
 */
package com.bea.wls.ejbgen;

/** Represents settings associated with the ejb jar that an ejbgen produces. */
public class JarSettings
{
	private String m_ejbClientJar;
	private String m_createTables;
	private Boolean m_enableBeanClassRedeploy;
	/**
	 * Starts as an empty array, so getDisabledWarnings returns no warnings rather than null before
	 * any setter call.
	 */
	private String[] m_disabledWarnings = new String[0];
	
	/** @return the create-tables setting, or null if not specified. */
	public String getCreateTables() {
		return m_createTables;
	}
	
	/** @param createTables the create-tables setting */
	public void setCreateTables(String createTables) {
		m_createTables = createTables;
	}

	/** @return the file name used for the EJB client jar of the EJB Module. */
	public String getEJBClientJar() {
		return m_ejbClientJar;
	}
	
	/** @param ejbClientJar the file name used for the EJB client jar of the EJB Module. */
	public void setEJBClientJar(String ejbClientJar) {
		m_ejbClientJar = ejbClientJar;
	}

	/** @return null if attribute not specified, else a Boolean. */
	public Boolean getEnableBeanClassRedeploy() {
		return m_enableBeanClassRedeploy;
	}
	
	/** @param enable set the value of this attribute */
	public void setEnableBeanClassRedeploy(Boolean enable) {
		m_enableBeanClassRedeploy = enable;
	}
	
	/** @return the array of warnings to be disabled. */
	public String[] getDisabledWarnings() {
		// Returns the stored array itself, so changes a caller makes to it change these settings
		// too.
		return m_disabledWarnings;
	}
	
	/** Set the array of warnings to be disabled, parsed from a multi-value string. 
	 */
	public void setDisabledWarnings(final String disabledWarnings) {
		// Each call replaces the whole list; earlier values are discarded rather than merged.
		m_disabledWarnings = Utils.parseMultiValueString(disabledWarnings);
	}
}
