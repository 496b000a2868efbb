package com.bea.wls.ejbgen.template;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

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
