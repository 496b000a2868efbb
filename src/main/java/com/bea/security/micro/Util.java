/*
 * Reflection helpers for wiring security providers: one builds a ProviderMBean from a
 * name-to-value map, one constructs the ARME engine around a PDPServiceInternal, and two variants
 * of initializeProvider instantiate a provider class and call its initialize method. The bean and
 * ARME object produced by the first two are the kinds of values initializeProvider takes as its
 * bean and armeObject arguments. Every class is resolved by name with Class.forName, so any
 * missing class or method surfaces only at run time as a reflection exception.
 */
package com.bea.security.micro;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.az.runtime.service.PDPServiceInternal;
import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.SecurityServices;

public class Util
{
	private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_FRAMEWORK, Util.class);
	private static final String ARME_CLASS_NAME = "com.bea.security.providers.authorization.asi.ARME.engine.ARME";

	/**
	 * Creates and sets attributes of ProviderMBean by reflection based on the given Map
	 * @param beanClassName name of the MBean type; the class with this name plus "Impl" is instantiated
	 * @param map attribute names mapped to their values
	 * @return the populated MBean
	 */
	public static ProviderMBean convertMapIntoProviderMBean(String beanClassName, Map<?,?> map)
		throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// The concrete class is the given name plus "Impl", so "FooMBean" loads "FooMBeanImpl";
		// newInstance needs an accessible no-argument constructor.
		Class<?> beanClass 	= Class.forName(beanClassName + "Impl");
		ProviderMBean bean 	= (ProviderMBean) beanClass.newInstance();

		Iterator it = map.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry	= (Map.Entry) it.next();

			String fieldName = (String) entry.getKey();
			Object fieldValue = entry.getValue();			
			// The setter is matched case-insensitively against "set" + key, so a key of "timeout"
			// or "Timeout" both find setTimeout; keys must be Strings or the cast above throws
			// ClassCastException.
			Method setter = getSetterMethod(beanClass, fieldName);

			try
			{
				// If no setter was found, invoking on null throws NullPointerException, which is
				// caught below like a type mismatch, so that field is logged and skipped while the
				// bean is still returned.
				setter.invoke(bean, fieldValue);
			}
			catch(Exception e)
			{
				String info = "BeanName=" + beanClassName + 
					"FieldName=" + fieldName + 
					", fieldValue=" + fieldValue +
					", valueType=" + (fieldValue == null ? null : fieldValue.getClass());
				LOGGER.log(Level.SEVERE, "JPS-03150", info);
			}
		}
		
		return bean;
	}
	
	/**
	 * Calls the provider's public initialize(ProviderMBean, SecurityServices, Object), always
	 * passing null for SecurityServices; an exception thrown inside initialize arrives wrapped in
	 * InvocationTargetException.
	 */
	public static SecurityProvider initializeProvider(String providerClassName, ProviderMBean bean, Object armeObject) 
		throws IllegalArgumentException, 
				InstantiationException, 
				IllegalAccessException, 
				InvocationTargetException, 
				SecurityException, 
				NoSuchMethodException, 
				ClassNotFoundException 
	{
		Class<?> providerClass = Class.forName(providerClassName);

		SecurityProvider provider = (SecurityProvider) providerClass.newInstance();
		Method initMethod = providerClass.getMethod("initialize", 
				new Class[] {ProviderMBean.class, SecurityServices.class, Object.class});
		initMethod.invoke(provider, new Object[]{bean, null, armeObject});
		return provider;
	}
	
	/**
	 * Same as the three-argument form, but the provider class must declare initialize with the
	 * extra Map parameter or getMethod throws NoSuchMethodException.
	 */
	public static SecurityProvider initializeProvider(String providerClassName, 
														ProviderMBean bean, 
														Map<?,?> additionalParams, 
														Object armeObject) 
		throws IllegalArgumentException, 
				InstantiationException, 
				IllegalAccessException, 
				InvocationTargetException, 
				SecurityException, 
				NoSuchMethodException, 
				ClassNotFoundException 
	{
		Class<?> providerClass = Class.forName(providerClassName);

		SecurityProvider provider = (SecurityProvider) providerClass.newInstance();
		Method initMethod = providerClass.getMethod("initialize", 
				new Class[] {ProviderMBean.class, SecurityServices.class, Map.class, Object.class});
		initMethod.invoke(provider, new Object[]{bean, null, additionalParams, armeObject});
		return provider;
	}

	public static Object newARMEInstance(PDPServiceInternal pdp)
	    throws ClassNotFoundException, 
	    		NoSuchMethodException, 
	    		InvocationTargetException, 
	    		IllegalAccessException, 
	    		InstantiationException
	{
		Class<?> armeClass = Class.forName(ARME_CLASS_NAME);
		
		// The ARME class needs a public constructor taking exactly a PDPServiceInternal; the
		// instance is returned as a plain Object for use as the armeObject argument.
		Constructor<?> constructor = armeClass
				.getConstructor(new Class[] {PDPServiceInternal.class});

		Object armeObject = constructor.newInstance(new Object[] { pdp });
		return armeObject;		
	}

	private static Method getSetterMethod(Class<?> cls, String fieldName) 
	{
		// getMethods covers only public methods, including inherited ones, and the first name
		// match wins regardless of parameter count or type; null is returned when nothing matches.
		Method methods[] = cls.getMethods();

		for (int i = 0; i < methods.length; i++)
		{
			Method m = methods[i];
			if (m.getName().toUpperCase().equals(("set" + fieldName).toUpperCase()))
			{
				return m;
			}
		}

		return null;
	}
}
