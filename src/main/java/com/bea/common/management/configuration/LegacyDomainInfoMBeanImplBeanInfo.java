/*
 * Describes the LegacyDomainInfo bean to java.beans introspection: a bean descriptor carrying
 * description and interface-name values, one property descriptor per accessor on
 * LegacyDomainInfoMBean, and method descriptors from the superclass. The inherited readOnly flag
 * decides whether writable properties get a setter name, and whether the collection and factory
 * helpers run. Each build step first adds this class's entries to the caller's map and then passes
 * the same map to CSSMBeanImplBeanInfo, which adds the inherited entries.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

/**
 * BeanInfo for the 'LegacyDomainInfo' MBean.
 */
public class LegacyDomainInfoMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {

  /**
   * Class against which every getter and setter name below is resolved; it is also the fallback
   * bean class when the implementation class cannot be used.
   */
  public static Class INTERFACE_CLASS = LegacyDomainInfoMBean.class;

  /**
   * Passes the read-only mode and target version to CSSMBeanImplBeanInfo, which supplies the
   * readOnly flag tested by the build methods.
   */
  public LegacyDomainInfoMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  public LegacyDomainInfoMBeanImplBeanInfo() throws IntrospectionException {
  }

  protected BeanDescriptor buildBeanDescriptor() {
    // If resolving the implementation class throws anything, including a linkage Error, the
    // descriptor is built on the interface instead, so no failure escapes this method.
    Class beanClass = null;
    try {
      beanClass = LegacyDomainInfoMBeanImpl.class;
    } catch (Throwable t) {
      beanClass = INTERFACE_CLASS; 
    }
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass,null);  
    beanDescriptor.setValue("package", "com.bea.common.management.configuration"); 
    // The same interned text is stored both as the short description and as the "description"
    // value.
    String description = (new String("Represents legacy domain configuration info for CSS. ")).intern(); 
    beanDescriptor.setShortDescription(description); 
    beanDescriptor.setValue("description", description); 
    beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.LegacyDomainInfoMBean"); 
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE); 
    return beanDescriptor;
  }

  protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    // Each block below runs only when its key is not yet in the map, so an entry placed there
    // earlier is never replaced.
    PropertyDescriptor currentResult = null;
    if (!descriptors.containsKey("DomainCredential")) { 
      String getter = "getDomainCredential"; 
      String setter = null; 
      // In read-only mode the setter name stays null, and PropertyDescriptor then exposes the
      // property with a read method only.
      if (!readOnly) {
        setter = "setDomainCredential"; 
      }
      // Throws IntrospectionException if the named getter, or a non-null setter, is not found on
      // INTERFACE_CLASS.
      currentResult = new PropertyDescriptor("DomainCredential",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("DomainCredential", currentResult); 
      currentResult.setValue("description", "Returns the domain credential. "); 
      // Both credential properties carry "encrypted" set to TRUE; the remaining properties set no
      // such value.
      currentResult.setValue("encrypted",Boolean.TRUE);        
    }
    if (!descriptors.containsKey("DomainCredentialEncrypted")) { 
      String getter = "getDomainCredentialEncrypted"; 
      // No setter is ever assigned here, so this property is read-only even when readOnly is
      // false.
      String setter = null; 
      currentResult = new PropertyDescriptor("DomainCredentialEncrypted",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("DomainCredentialEncrypted", currentResult); 
      currentResult.setValue("description", "Returns the encrypted domain credential. "); 
      currentResult.setValue("encrypted",Boolean.TRUE);        
    }
    if (!descriptors.containsKey("DomainName")) { 
      String getter = "getDomainName"; 
      String setter = null; 
      if (!readOnly) {
        setter = "setDomainName"; 
      }
      currentResult = new PropertyDescriptor("DomainName",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("DomainName", currentResult); 
      currentResult.setValue("description", "Returns the domain name. "); 
        
    }
    if (!descriptors.containsKey("RootDirectory")) { 
      String getter = "getRootDirectory"; 
      String setter = null; 
      if (!readOnly) {
        setter = "setRootDirectory"; 
      }
      currentResult = new PropertyDescriptor("RootDirectory",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("RootDirectory", currentResult); 
      currentResult.setValue("description", "Returns the root directory. "); 
        
    }
    if (!descriptors.containsKey("ServerName")) { 
      String getter = "getServerName"; 
      String setter = null; 
      if (!readOnly) {
        setter = "setServerName"; 
      }
      currentResult = new PropertyDescriptor("ServerName",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("ServerName", currentResult); 
      currentResult.setValue("description", "Returns the server name. "); 
        
    }
    if (!descriptors.containsKey("ProductionModeEnabled")) { 
      // Boolean property, so its read method uses the "is" prefix rather than "get".
      String getter = "isProductionModeEnabled"; 
      String setter = null; 
      if (!readOnly) {
        setter = "setProductionModeEnabled"; 
      }
      currentResult = new PropertyDescriptor("ProductionModeEnabled",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("ProductionModeEnabled", currentResult); 
      currentResult.setValue("description", "Returns the production-mode enabled value. "); 
        
    }
    if (!descriptors.containsKey("WebAppFilesCaseInsensitive")) { 
      String getter = "isWebAppFilesCaseInsensitive"; 
      String setter = null; 
      if (!readOnly) {
        setter = "setWebAppFilesCaseInsensitive"; 
      }
      currentResult = new PropertyDescriptor("WebAppFilesCaseInsensitive",  
        INTERFACE_CLASS,getter,setter); 
      descriptors.put("WebAppFilesCaseInsensitive", currentResult); 
      currentResult.setValue("description", "Returns the web app files case insensitive value. "); 
        
    }
    // Runs after this class's entries are in place, so the superclass sees the map already holding
    // all seven keys.
    super.buildPropertyDescriptors(descriptors);
  }


  
  private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException { 
  }  

  private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException { 
  }  

  private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException { 
  }  

  private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException { 
  }

  protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {

    // All four fill-in helpers have empty bodies, so the method map is filled only by the
    // superclass call; finder and operation helpers are called in every mode, collection and
    // factory helpers only when writable.
    fillinFinderMethodInfos(descriptors);

    if (!readOnly) {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }

    fillinOperationMethodInfos(descriptors);

    super.buildMethodDescriptors(descriptors);
  }


  /**
   * Adds no event set descriptors.
   */
  protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {

  }


}
