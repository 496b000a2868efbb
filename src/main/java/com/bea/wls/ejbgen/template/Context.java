/*
 * HashMap-backed store for the simple template engine that maps variable names to their values.
 */
package com.bea.wls.ejbgen.template;

import java.util.HashMap;

/**	
 * Simple implementation of IContext based on HashMap.
 */
public class Context extends HashMap implements IContext {
	/**	
	* implement IContext
	*/
	@Override
	public Object setProperty(String name, String value)  {
  		return put(name,value);
	}
	/**	
	* implement IContext
	*/
	@Override
   	public String getProperty(String name) {
   		String ret = null;
   		// Any stored object comes back as its toString, and a missing key gives null.
   		Object o = get(name);
   		if (null != o) ret = o.toString();
   		return ret;
   	}
}
