package com.bea.wls.ejbgen;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Inject a map of String to String to JavaBean setters.
 */
public class PropertiesJavaBean
{
  public static void init(Object target, Properties props)
  {
    init(target, props, new String[]{}, new String[]{});
  }
  
  /**
   * @param target The target object whose setters will be injected.
   * @param props The props to be used for injection.
   * @param keys	 The keys for the setters if it is different from the 
   * 			 properties key.  
   * @param setters The corresponding setter names to the keys.  The size
   *    of this must be the same as keys.  	    
   */
  public static void init(Object target, Properties props,
    String[] keys, String[] setters)
  {
    assert keys.length == setters.length;
    Map<String, String> setterMap = new HashMap<String, String>();
    for (int i = 0; i < keys.length; i++)
    {
      setterMap.put(keys[i], setters[i]);
    }
    
    for (Object o : props.keySet())
    {
      String key = o.toString();
      if (key.startsWith("@"))
      {
        // skip Properties keys that look like they're meant as annotations.
        continue;
      }
      
      Object mappedSetter = setterMap.get(key);
      String setter =
        (null != mappedSetter) ? mappedSetter.toString() : key;
      String value = props.getProperty(key);
      invokeSetter(target, props, convertToSetter(setter), value);
    }
  }

  /**
   * @param target
   *          all the methods in the class will be searched for the setterName
   * @param properties
   *          the properties the value comes from
   * @param setterName
   *          name of the setter taking a String or Boolean
   * @param value
   *          the value to pass to the setter
   */
  public static void invokeSetter(Object target, Properties properties,
    String setterName, String value)
  {
    Method[] methods = target.getClass().getMethods();
    Object[] invokeParameters = new Object[]
    { null };
    Method setterMethod = null;
    for (Method m : methods)
    {
      Class[] parameterTypes = m.getParameterTypes();
      if (!m.getName().equals(setterName) || parameterTypes.length != 1)
      {
        continue;
      }
      if (parameterTypes[0].equals(String.class))
      {
        invokeParameters[0] = value;
        setterMethod = m;
        break;
      }
      else if (parameterTypes[0].equals(Boolean.class))
      {
        invokeParameters[0] = Boolean.valueOf(value);
        setterMethod = m;
        break;
      }
    }
    Debug.assertion(null != setterMethod, "Couldn't find a setter for " + setterName);
    Debug.assertion(null != invokeParameters[0], "Couldn't find the right signature for " + setterName);
    try
    {
      setterMethod.invoke(target, invokeParameters);
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException("Couldn't invoke " + setterName, e);
    }
    catch (InvocationTargetException e)
    {
      throw new RuntimeException("Couldn't invoke " + setterName, e.getCause());
    }

  }

  /*
   * convert the property name into setter. For eg id will be converted to
   * setId.
   */
  private static String convertToSetter(String setter)
  {
    return "set" + Character.toUpperCase(setter.charAt(0))
      + setter.substring(1);
  }

}
