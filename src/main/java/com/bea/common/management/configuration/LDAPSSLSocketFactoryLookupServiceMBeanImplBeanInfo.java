/*
 * Describes an LDAP SSL socket factory lookup configuration bean to JavaBeans introspection. Each
 * builder adds this bean's entries to the map it is given and then passes the map to the matching
 * superclass builder. The Protocol and TrustManagerClassName properties get setters only when the
 * bean is not readOnly. The interface class and the implementation class are loaded by name once
 * and cached in static fields, and the interface stands in when the implementation cannot be
 * loaded.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
   /**
    * Set during class initialization through classForName, which also fills
    * ldapSSLSocketFactoryLookupServiceMBeanClass; that field is declared later with no
    * initializer, so the cached value survives.
    */
   public static Class INTERFACE_CLASS = LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo.ldapSSLSocketFactoryLookupServiceMBeanClass == null
      ? (LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo.ldapSSLSocketFactoryLookupServiceMBeanClass = classForName("com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean"))
      : LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo.ldapSSLSocketFactoryLookupServiceMBeanClass;
   static Class ldapSSLSocketFactoryLookupServiceMBeanClass;
   /**
    * Cached implementation class, loaded on the first buildBeanDescriptor call.
    */
   static Class ldapSSLSocketFactoryLookupServiceMBeanImplClass;

   /**
    * readOnly from here decides whether setter names are registered.
    */
   public LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   public LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo() throws IntrospectionException {
   }

   /**
    * The catch covers the NoClassDefFoundError from classForName, so a missing implementation
    * yields a descriptor for INTERFACE_CLASS instead of an error.
    */
   protected BeanDescriptor buildBeanDescriptor() {
      Class beanClass = null;

      try {
         beanClass = ldapSSLSocketFactoryLookupServiceMBeanImplClass == null ? (ldapSSLSocketFactoryLookupServiceMBeanImplClass = classForName("com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBeanImpl")) : ldapSSLSocketFactoryLookupServiceMBeanImplClass;
      } catch (Throwable ignore) {
         beanClass = INTERFACE_CLASS;
      }

      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      beanDescriptor.setValue("package", "com.bea.common.management.configuration");
      String description = (new String("Represents LDAP SSL Socket Factory Lookup Service configuration. ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   /**
    * A property already present in the map is not rebuilt. Example: with readOnly true, Protocol
    * gets getter getProtocol and a null setter, which gives a read-only descriptor.
    */
   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      if (!descriptors.containsKey("Protocol")) {
         String getterName = "getProtocol";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setProtocol";
         }

         currentResult = new PropertyDescriptor("Protocol", ldapSSLSocketFactoryLookupServiceMBeanClass == null ? (ldapSSLSocketFactoryLookupServiceMBeanClass = classForName("com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean")) : ldapSSLSocketFactoryLookupServiceMBeanClass, getterName, setterName);
         descriptors.put("Protocol", currentResult);
         // Both properties get a single-space description.
         currentResult.setValue("description", " ");
      }

      if (!descriptors.containsKey("TrustManagerClassName")) {
         String getterName = "getTrustManagerClassName";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setTrustManagerClassName";
         }

         currentResult = new PropertyDescriptor("TrustManagerClassName", ldapSSLSocketFactoryLookupServiceMBeanClass == null ? (ldapSSLSocketFactoryLookupServiceMBeanClass = classForName("com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean")) : ldapSSLSocketFactoryLookupServiceMBeanClass, getterName, setterName);
         descriptors.put("TrustManagerClassName", currentResult);
         currentResult.setValue("description", " ");
      }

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

   /**
    * Collection and factory infos are added only for writable beans; the superclass runs last on
    * the same map.
    */
   protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      this.fillinFinderMethodInfos(descriptors);
      if (!this.readOnly) {
         this.fillinCollectionMethodInfos(descriptors);
         this.fillinFactoryMethodInfos(descriptors);
      }

      this.fillinOperationMethodInfos(descriptors);
      super.buildMethodDescriptors(descriptors);
   }

   protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
   }

   // Loads a class by name, reporting a missing class as NoClassDefFoundError.
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }
}
