/*
 * Pairs a provider's metadata with cached attribute values keyed by attribute name, plus an
 * instance name and priority used for lookup and ordering. Values are first collected with
 * setMBeanAttribute. populateMBeanAttributes then pushes them onto a live ProviderMBean through
 * reflective "set" + name setters, asking ProviderInfo which attributes are writable and which
 * parameter type each setter takes.
 */
package com.bea.security.internal.css;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import org.apache.log4j.Logger;

import weblogic.management.security.ProviderMBean;

/**
 * Provider attribute
 *
 */
public class ProviderAttrInfo
{
  /** Provider information */
  private ProviderInfo providerInfo;

  /**
   *  Caches all provider mbean attributes
   */
  private Map mbeanAttributes = new HashMap();

  /**
   * Provider instance name.
   * This name should be unique within a particular provider
   */
  private String instanceName;

  /**
   * Instance priority
   */
  private int instancePriority; 
  
  private static Logger LOGGER = Logger.getLogger(ProviderAttrInfo.class);

  public ProviderAttrInfo(ProviderInfo providerInfo)
  {
    this.providerInfo = providerInfo;
  }

  public void populateMBeanAttributes(ProviderMBean mbean)
  throws MBeanException, NoSuchMethodException,
  ClassNotFoundException, IllegalAccessException, InvocationTargetException
  {
    Class mbeanClass = mbean.getClass();
    Class keepedMBeanClass = providerInfo.getProviderMBeanClass();
    // The MBean must implement the interface loaded through ProviderInfo; otherwise
    // IllegalArgumentException is thrown before any setter runs.
    if (keepedMBeanClass.isAssignableFrom(mbeanClass))
    {
      if (LOGGER.isDebugEnabled())
        LOGGER.debug("Populating attribute values from configuration to \""
              + mbeanClass.getName() + "\" ...");
      // HashMap iteration, so setters run in no defined order.
      Iterator keys = mbeanAttributes.keySet().iterator();

      while (keys.hasNext())
      {
        String key = (String) keys.next();

        boolean isWritable = providerInfo.isAttributeWritable(key);
        // Read-only attributes are skipped silently, even when a value was cached for them.
        if (!isWritable)
          continue;

        Class type = providerInfo.getAttributeInterfaceType(key);
        Object value = mbeanAttributes.get(key);
        // The setter is found by name and exact parameter type: key "Realm" with an int
        // InterfaceType gives setRealm(int); a missing setter throws NoSuchMethodException and
        // stops the remaining attributes.
        String setMethodName = "set" + key;
        Class[] types = new Class[]{type};
        Class providerMBeanClass = mbean.getClass();
        Method setter = providerMBeanClass.getMethod(setMethodName, types);

        if (LOGGER.isDebugEnabled()){
            // Attributes marked encrypted in the metadata are masked as ****** in the debug log.
            boolean isEncrypted = providerInfo.isAttributeEncrypted(key);
            LOGGER.debug("Invoke method \"" + setMethodName + "\" on \"" +
                        mbeanClass.getName() + "\" with parameters (\"" +
                        (isEncrypted ? "******" : value) + "\")");
        }
        
        try
        {
          setter.invoke(mbean, new Object[]{value});
        } catch (InvocationTargetException ite)
        {
          /**
           * We want to catch InvalidAttributeValueException because otherwise
           * we stop processing the provider and this means that no other attributes will be populated
           */
          Throwable cause = ite.getCause();
          // Only InvalidAttributeValueException from a setter is logged and skipped so the loop
          // continues; any other setter failure is rethrown and aborts population.
          if (cause instanceof InvalidAttributeValueException)
          {
            LOGGER.debug("InvalidAttributeValueException was thrown while setting attribute " + key +
                  " on bean " + mbean.getClass(), cause);
          } else{
            throw ite;
          }
        }
      }
    }
    else
    {
      throw new IllegalArgumentException("Expected ProviderMBean type is \""
            + keepedMBeanClass.getName() + "\", but actual ProviderMBean type is \""
            + mbeanClass.getName() + "\"");
    }
  }

  public void setMBeanAttribute(String key, Object value)
  {
    // A repeated key replaces the earlier value; nothing is checked against the metadata until
    // populateMBeanAttributes runs.
    mbeanAttributes.put(key, value);
  }

  public void setInstanceName(String instanceName)
  {
    this.instanceName = instanceName;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setInstancePriority(int priority)
  {
    instancePriority = priority;
  }

  public int getInstancePriority()
  {
    return instancePriority;
  }

  public ProviderInfo getProviderInfo()
  {
    return providerInfo;
  }

  public Map getMBeanAttributes()
  {
    // Returns the internal map itself, so the caller's changes alter what populateMBeanAttributes
    // will set.
    return mbeanAttributes;
  }
}
