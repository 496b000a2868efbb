/*
 * Describes the named SQL connection lookup service to JavaBeans introspection: a bean descriptor,
 * a NamedSQLConnections property descriptor, and, unless read-only, factory method descriptors for
 * creating and destroying connections. Classes are loaded by name on first use and cached in
 * static fields, which the static initializer seeds with the service interface. Each builder
 * writes into a caller-supplied map keyed by property name or method key, adds an entry only when
 * its key is absent, and then hands the map to the superclass builder.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;

public class NamedSQLConnectionLookupServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
   /**
    * Set during class initialization to the lookup service interface, and used as the bean class
    * when the implementation cannot be loaded.
    */
   public static Class INTERFACE_CLASS;
   /**
    * These three caches stay null until the first loadClass call for their class, after which
    * every lookup reuses the stored Class.
    */
   static Class lookupServiceMBeanClass;
   static Class lookupServiceMBeanImplClass;
   static Class connectionMBeanClass;

   public NamedSQLConnectionLookupServiceMBeanImplBeanInfo(boolean isReadOnly, String targetVersion) throws IntrospectionException {
      super(isReadOnly, targetVersion);
   }

   public NamedSQLConnectionLookupServiceMBeanImplBeanInfo() throws IntrospectionException {
   }

   protected BeanDescriptor buildBeanDescriptor() {
      Class localClass;
      try {
         // Catching Throwable also covers the NoClassDefFoundError that loadClass throws for a
         // missing class.
         localClass = lookupServiceMBeanImplClass == null ? (lookupServiceMBeanImplClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBeanImpl")) : lookupServiceMBeanImplClass;
      } catch (Throwable ignore) {
         // Fall back to the interface when the implementation class is unavailable
         localClass = INTERFACE_CLASS;
      }

      // The null second argument means the bean has no customizer class.
      BeanDescriptor localBeanDescriptor = new BeanDescriptor(localClass, (Class)null);
      localBeanDescriptor.setValue("package", "com.bea.common.management.configuration");
      // intern returns the canonical instance, and that one string serves as both the short
      // description and the "description" value.
      String str = new String("Represents Named SQL Connection Lookup Service configuration. ");
      str = str.intern();
      localBeanDescriptor.setShortDescription(str);
      localBeanDescriptor.setValue("description", str);
      localBeanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean");
      localBeanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return localBeanDescriptor;
   }

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      // An existing entry under this name is left untouched, so a descriptor already in the map
      // takes priority.
      if (!descriptors.containsKey("NamedSQLConnections")) {
         String getterName = "getNamedSQLConnections";
         // With no setter the property is read-only through introspection, and the creator and
         // destroyer values below name the methods that change its contents.
         String setterName = null;
         currentResult = new PropertyDescriptor("NamedSQLConnections", lookupServiceMBeanClass == null ? (lookupServiceMBeanClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean")) : lookupServiceMBeanClass, getterName, setterName);
         descriptors.put("NamedSQLConnections", currentResult);
         currentResult.setValue("description", "Get the SQL connection array. ");
         currentResult.setValue("relationship", "containment");
         currentResult.setValue("destroyer", "destroyNamedSQLConnection");
         currentResult.setValue("creator", "createNamedSQLConnection");
      }

      super.buildPropertyDescriptors(descriptors);
   }

   private void fillinFactoryMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
      Class localClass = lookupServiceMBeanClass == null ? (lookupServiceMBeanClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean")) : lookupServiceMBeanClass;
      // An empty parameter-type array makes getMethod match only the no-argument
      // createNamedSQLConnection, and it throws NoSuchMethodException if that method does not
      // exist.
      Object[] noParameterTypes = new Class[0];
      Method createMethod = localClass.getMethod("createNamedSQLConnection", (Class[])noParameterTypes);
      String str = BeanInfoHelper.buildMethodKey(createMethod);
      ParameterDescriptor[] arrayOfParameterDescriptor;
      MethodDescriptor localMethodDescriptor;
      if (!descriptors.containsKey(str)) {
         // A null parameter array fits the create method, which takes no arguments.
         arrayOfParameterDescriptor = null;
         localMethodDescriptor = new MethodDescriptor(createMethod, arrayOfParameterDescriptor);
         descriptors.put(str, localMethodDescriptor);
         localMethodDescriptor.setValue("description", "Create an SQL connection. ");
         localMethodDescriptor.setValue("role", "factory");
         localMethodDescriptor.setValue("property", "NamedSQLConnections");
      }

      localClass = lookupServiceMBeanClass == null ? (lookupServiceMBeanClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean")) : lookupServiceMBeanClass;
      arrayOfParameterDescriptor = null;
      // The connection interface is needed to build the exact signature of
      // destroyNamedSQLConnection.
      Class connectionClass = connectionMBeanClass == null ? (connectionMBeanClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionMBean")) : connectionMBeanClass;
      Class[] destroyParameterTypes = new Class[]{connectionClass};
      Method destroyMethod = localClass.getMethod("destroyNamedSQLConnection", destroyParameterTypes);
      // One descriptor is needed for the destroy method's single connection parameter.
      ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptors[0] = this.createParameterDescriptor("connection", "The connection to destroy ");
      String destroyMethodKey = BeanInfoHelper.buildMethodKey(destroyMethod);
      if (!descriptors.containsKey(destroyMethodKey)) {
         MethodDescriptor destroyDescriptor = new MethodDescriptor(destroyMethod, parameterDescriptors);
         descriptors.put(destroyMethodKey, destroyDescriptor);
         destroyDescriptor.setValue("description", "Destroy a connection. ");
         destroyDescriptor.setValue("role", "factory");
         destroyDescriptor.setValue("property", "NamedSQLConnections");
      }

   }

   private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinFinderMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinOperationMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Finders are built first, then collection and factory methods only when not read-only, then
    * operations, and finally the superclass, so a read-only instance exposes no create or destroy
    * descriptors.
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

   /**
    * The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying the
    * original as its cause, which lets callers use this method inside expressions and field
    * initializers without a throws clause.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         NoClassDefFoundError error = new NoClassDefFoundError();
         throw (NoClassDefFoundError)error.initCause(e);
      }
   }

   static {
      // A missing interface class makes this initializer throw NoClassDefFoundError, and because
      // that is an Error it leaves class initialization unwrapped.
      NamedSQLConnectionLookupServiceMBeanImplBeanInfo.INTERFACE_CLASS = lookupServiceMBeanClass == null ? (NamedSQLConnectionLookupServiceMBeanImplBeanInfo.lookupServiceMBeanClass = loadClass("com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean")) : NamedSQLConnectionLookupServiceMBeanImplBeanInfo.lookupServiceMBeanClass;
   }
}
