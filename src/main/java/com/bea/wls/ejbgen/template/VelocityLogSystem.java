package com.bea.wls.ejbgen.template;

import weblogic.apache.org.apache.velocity.runtime.RuntimeServices;
import weblogic.apache.org.apache.velocity.runtime.log.LogSystem;

/**	
 * Dummy LogSystem for Velocity. Has no effect.
 */
public class VelocityLogSystem implements LogSystem {

	/**	
	* implement LogSystem
	* 
	*/
	public void init(RuntimeServices thePSI) throws Exception {}

	/**	
	* implement LogSystem
	* 
	*/
	public void logVelocityMessage(int level, String message) {}
		
	
}
