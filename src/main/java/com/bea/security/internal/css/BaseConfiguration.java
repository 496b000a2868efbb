/*
 * Keeps a named list of provider configurations that subclasses register through
 * addProviderConfiguration, each stamped with an instance name and a priority. Lookups either
 * filter the list by provider MBean interface and sort the matches by priority, or pick entries
 * whose provider full name equals a given string and keep them in registration order. A separate
 * reflection-based convert turns a value into a requested type, either through a static valueOf, a
 * constructor, or element by element for arrays.
 */
package com.bea.security.internal.css;

import com.bea.security.management.internal.AttributeRetrieverConfiguration;
import com.bea.security.utils.Messages;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class provide internal methods for manager provider configuration to the
 * other classes
 *
 */
public abstract  class BaseConfiguration implements Configuration
{
    /** Configuration name */
    protected String name;
    
    /** All provider configurations that are managed by this manager */
    protected List providers;
    
    protected AttributeRetrieverConfiguration retrieverConfiguration = null;
    
    /**
     * Stored when no explicit priority is passed; against an explicit priority of 10 the
     * comparator returns 10 - MAX_VALUE, a negative number, so the explicit entry sorts first.
     */
    public static final int DEFAULT_PRIORITY = Integer.MAX_VALUE;
    
    public BaseConfiguration(){
        // LinkedList keeps insertion order, which getProviderAttrConfiguration(String) returns
        // unchanged.
        providers = new LinkedList();
    }
    
    public BaseConfiguration(String name){
        this();
        this.name = name;
    }
    
    public String getName(){
        return name;
    }

    protected void addProviderConfiguration(ProviderAttrInfo configuration,
                                               String instanceName)
    {
        addProviderConfiguration(configuration, instanceName, null);
    }

    /**
     * Adds provider configuration
     * @param pInfo provider configuration information
     * @param instanceName provider instance name
     * @param priority provider priority, null for default priority (DEFAULT_PRIORITY)
     */
    protected void addProviderConfiguration(ProviderAttrInfo pInfo,
                                               String instanceName,
                                               Integer priority)
    {
        // The same object is stored and then mutated, so a caller holding pInfo sees the name and
        // priority set here; adding one object twice lists it twice, and the later call's name and
        // priority win.
        providers.add(pInfo);
        pInfo.setInstanceName(instanceName);
        if (priority != null){
            pInfo.setInstancePriority(priority.intValue());
        }
        else
        {
            pInfo.setInstancePriority(DEFAULT_PRIORITY);
        }
    }

    /**
     * Keeps providers whose MBean interface, loaded through each ProviderInfo's class loader, is
     * the given class or a subtype, then sorts only the returned copy by instance priority; the
     * stored list is not reordered.
     */
    public List getProviderAttrConfiguration(Class providerMBeanClass){
        
        List providerConfigurations = new LinkedList();
        Iterator iterator = providers.iterator();        
        while(iterator.hasNext()){
            ProviderAttrInfo pInfo = (ProviderAttrInfo)iterator.next();
            // A provider whose MBean class cannot be loaded is logged at debug level and left out,
            // instead of failing the whole lookup.
            try
            {
                Class mbeanClass = pInfo.getProviderInfo().getProviderMBeanClass();
                if(providerMBeanClass.isAssignableFrom(mbeanClass)){
                    providerConfigurations.add(pInfo);
                }
            }
            catch(ClassNotFoundException e)
            {
                //in this case current provider doesn't have expected interface anyway
                LOGGER.debug("Skipping provider \"" 
                    + pInfo.getProviderInfo().getProviderFullName() 
                    + "\" because we can't load its MBean class : " 
                    + pInfo.getProviderInfo().getProviderMBeanName(), e);                     
            }
        }
        //sort providers according to their priority
        Collections.sort(providerConfigurations, ProviderComparator.SINGLETON);
        
        return providerConfigurations;
    }
    
    /**
     * Exact, case-sensitive comparison of full names with no sorting, so matches come back in
     * registration order.
     */
    public List getProviderAttrConfiguration(String beanInterface){
        
        List providerConfigurations = new LinkedList();
        Iterator iterator = providers.iterator();        
        while(iterator.hasNext()){
            ProviderAttrInfo pInfo = (ProviderAttrInfo)iterator.next();
            String fullName = pInfo.getProviderInfo().getProviderFullName();
            if(fullName.equals(beanInterface)){
                providerConfigurations.add(pInfo);
            }
        }
        return providerConfigurations;
    }
    
    protected void setName(String name){
        this.name = name;
    }
    
    /** Provider configuration will be sorted depending on provider priority using this Comparator*/
    private static class ProviderComparator implements Comparator{
        
        /**
         * The comparator holds no state, so one shared instance serves every sort.
         */
        static ProviderComparator SINGLETON = new ProviderComparator();
        
        ProviderComparator(){
            
        }
        
        public int compare(Object o1, Object o2)
        {
          // Null entries and entries that are not ProviderAttrInfo are rejected with
          // IllegalArgumentException rather than ordered.
          if (o1 == null || o2 == null){
            throw new IllegalArgumentException(Messages.getString("com.bea.security.management.internal.BaseConfiguration.0")
                    + Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
          }
          if ((o1 instanceof ProviderAttrInfo) && (o2 instanceof ProviderAttrInfo)){
            ProviderAttrInfo provider1 = (ProviderAttrInfo)o1;
            ProviderAttrInfo provider2 = (ProviderAttrInfo)o2;
            int priority1 = provider1.getInstancePriority();
            int priority2 = provider2.getInstancePriority();
            // Subtraction gives the order: priorities 1 and 5 yield -4, so the priority-1 entry
            // comes first.
            return priority1 - priority2;
          }else{
            throw new IllegalArgumentException(Messages.getString("com.bea.security.management.internal.BaseConfiguration.1")
                    + Messages.getString("com.bea.security.fs")); //$NON-NLS-1$ //$NON-NLS-2$
          }
        }
      }
    
    private final static String[] CONVERSION_METHODS = { "valueOf" };
    private static Logger LOGGER = Logger.getLogger(BaseConfiguration.class);
   
    public Object convert(Object value, Class type)
    {
      if (type.isArray())
      {
        return convertArrayType(value, type);
      }

      return convertSingleType(value, type);
    }

    private Object convertArrayType(Object value, Class type)
    {
      if (type.isArray())
      {
        Class valueClass = value.getClass();
        // A value already of the target array type is returned as is, not copied.
        if (type.isAssignableFrom(valueClass))
          return value;

        Object result = null;
        // A non-array value yields null; an array value is rebuilt with the target component type,
        // each element passing back through convert, so String[]{"1","2"} to Integer[] calls
        // Integer.valueOf per element.
        if (valueClass.isArray())
        {
            Class componentClass = type.getComponentType();
            int entryCount = Array.getLength(value);
            result = Array.newInstance(componentClass, entryCount);
            for (int i=0;i<entryCount;i++)
                Array.set(result, i, convert(Array.get(value, i),componentClass));
        }
        return result;
      } else
      {
        throw new AssertionError("The expected type is Array, but " +
                                 "actual type is not Array.");
      }
    }

    private Object convertSingleType(Object value, Class type)
    {
      if (type.isAssignableFrom(value.getClass()))
        return value;

      // The value's exact runtime class is the parameter type, because getMethod and
      // getConstructor match parameter types exactly; a String "42" to Integer finds
      // Integer.valueOf(String) and gives 42, while an Integer to Long finds neither
      // valueOf(Integer) nor a Long(Integer) constructor.
      Class[]  types      = { value.getClass() };
      Object[] parameters = { value };

      // try the static conversion methods first, then a constructor
      for (int i=0; i<CONVERSION_METHODS.length; i++)
      {
        try
        {
            Method method = type.getMethod(CONVERSION_METHODS[i], types);
            if (method == null)
              continue;

            // invoke ignores its first argument for a static method such as valueOf; any
            // exception, including a missing method, moves on to the next method name.
            return   method.invoke(type, parameters);
        }
        catch (Exception e){
            // try the next conversion method
        }
      }
      try
      {
          // Fallback is a public constructor taking the value's class; if that also fails, a
          // warning is logged and null is returned, so callers must handle null.
          Constructor constructor = type.getConstructor(types);
          return constructor.newInstance(parameters);
      }
      catch (Exception e)
      {
          LOGGER.warn("Could not cast object " + value + " to type " + type);
          return null;
      }
    }
}
