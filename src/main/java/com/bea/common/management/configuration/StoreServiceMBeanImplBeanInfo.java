/*
 * Describes StoreServiceMBean to java.beans introspection. It builds a bean descriptor naming the
 * implementation class and three property descriptors bound to getters on the StoreServiceMBean
 * interface, with setters as well unless readOnly is set. Classes are loaded by name on first use
 * and cached in static fields. Each build method adds its own entries first and then calls the
 * CSSMBeanImplBeanInfo version.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class StoreServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
   /**
    * Resolves the interface while the class initializes and caches it in
    * storeServiceMBeanInterfaceClass. If the class is missing, loadClass throws
    * NoClassDefFoundError and class initialization fails.
    */
   public static Class INTERFACE_CLASS = StoreServiceMBeanImplBeanInfo.storeServiceMBeanInterfaceClass == null ? (StoreServiceMBeanImplBeanInfo.storeServiceMBeanInterfaceClass = loadClass("com.bea.common.management.configuration.StoreServiceMBean")) : StoreServiceMBeanImplBeanInfo.storeServiceMBeanInterfaceClass;
   static Class storeServiceMBeanInterfaceClass;
   static Class storeServiceMBeanImplClass;

   public StoreServiceMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   public StoreServiceMBeanImplBeanInfo() throws IntrospectionException {
   }

   /**
    * If the implementation class cannot be loaded, any Throwable is swallowed and the interface
    * class is used as the bean class instead.
    */
   protected BeanDescriptor buildBeanDescriptor() {
      Class beanClass = null;

      try {
         beanClass = storeServiceMBeanImplClass == null ? (storeServiceMBeanImplClass = loadClass("com.bea.common.management.configuration.StoreServiceMBeanImpl")) : storeServiceMBeanImplClass;
      } catch (Throwable ignore) {
         beanClass = INTERFACE_CLASS;
      }

      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      beanDescriptor.setValue("package", "com.bea.common.management.configuration");
      // The interned description is stored twice, as the short description and under the
      // "description" key.
      String description = (new String("Represents CSS Store Service configuration. ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.StoreServiceMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   /**
    * A property whose name is already a key in the map is skipped. When readOnly is true the
    * setter name stays null, so that descriptor has only a read method.
    */
   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      if (!descriptors.containsKey("ConnectionProperties")) {
         String getterName = "getConnectionProperties";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setConnectionProperties";
         }

         currentResult = new PropertyDescriptor("ConnectionProperties", storeServiceMBeanInterfaceClass == null ? (storeServiceMBeanInterfaceClass = loadClass("com.bea.common.management.configuration.StoreServiceMBean")) : storeServiceMBeanInterfaceClass, getterName, setterName);
         descriptors.put("ConnectionProperties", currentResult);
         currentResult.setValue("description", "Get the connection properties. ");
      }

      if (!descriptors.containsKey("NotificationProperties")) {
         String getterName = "getNotificationProperties";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setNotificationProperties";
         }

         currentResult = new PropertyDescriptor("NotificationProperties", storeServiceMBeanInterfaceClass == null ? (storeServiceMBeanInterfaceClass = loadClass("com.bea.common.management.configuration.StoreServiceMBean")) : storeServiceMBeanInterfaceClass, getterName, setterName);
         descriptors.put("NotificationProperties", currentResult);
         currentResult.setValue("description", "Get the notification properties. ");
      }

      if (!descriptors.containsKey("StoreProperties")) {
         String getterName = "getStoreProperties";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setStoreProperties";
         }

         currentResult = new PropertyDescriptor("StoreProperties", storeServiceMBeanInterfaceClass == null ? (storeServiceMBeanInterfaceClass = loadClass("com.bea.common.management.configuration.StoreServiceMBean")) : storeServiceMBeanInterfaceClass, getterName, setterName);
         descriptors.put("StoreProperties", currentResult);
         currentResult.setValue("description", "Get the store properties. ");
      }

      // The parent's property descriptors are added after this class's three.
      super.buildPropertyDescriptors(descriptors);
   }

   private void fillinFactoryMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinCollectionMethodInfos(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinFinderMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
   }

   private void fillinOperationMethodInfos(Map mds) throws IntrospectionException, NoSuchMethodException {
   }

   /**
    * Collection and factory method info is requested only when readOnly is false. Finder and
    * operation info are always requested, and the parent's method descriptors follow.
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

   protected void buildEventSetDescriptors(Map eds) throws IntrospectionException {
   }

   /**
    * Converts ClassNotFoundException into NoClassDefFoundError with the cause attached, so static
    * field initializers and descriptor builders need not handle a checked exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
   }
}
