/*
 * Describes a JAXP factory service configuration bean to JavaBeans introspection: it builds the
 * bean descriptor, the descriptors for four factory properties and the method descriptors. Each
 * builder adds this bean's entries to the map it is given and then passes the same map to the
 * matching superclass builder. The interface class and the implementation class are loaded by name
 * on first use and cached in static fields. A missing implementation falls back to the interface.
 * The readOnly flag from the two-argument constructor decides whether setters are exposed.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class JAXPFactoryServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
   /**
    * Set during class initialization through classForName, which also fills
    * jaxpFactoryServiceMBeanClass; that field is declared below without an initializer, so the
    * cached value is not reset and later lookups reuse it.
    */
   public static Class INTERFACE_CLASS = JAXPFactoryServiceMBeanImplBeanInfo.jaxpFactoryServiceMBeanClass == null
      ? (JAXPFactoryServiceMBeanImplBeanInfo.jaxpFactoryServiceMBeanClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBean"))
      : JAXPFactoryServiceMBeanImplBeanInfo.jaxpFactoryServiceMBeanClass;
   /**
    * Cached interface class; null means it has not been loaded yet, and the ternaries below load
    * and store it in that case.
    */
   static Class jaxpFactoryServiceMBeanClass;
   /**
    * Cached implementation class, filled only by buildBeanDescriptor.
    */
   static Class jaxpFactoryServiceMBeanImplClass;

   /**
    * readOnly is kept by the superclass and later decides whether setter names are registered.
    */
   public JAXPFactoryServiceMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   public JAXPFactoryServiceMBeanImplBeanInfo() throws IntrospectionException {
   }

   /**
    * Any Throwable from the lookup is caught, including the NoClassDefFoundError from
    * classForName, and the interface class is used instead, so a missing implementation does not
    * stop descriptor building.
    */
   protected BeanDescriptor buildBeanDescriptor() {
      Class beanClass = null;

      try {
         beanClass = jaxpFactoryServiceMBeanImplClass == null ? (jaxpFactoryServiceMBeanImplClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBeanImpl")) : jaxpFactoryServiceMBeanImplClass;
      } catch (Throwable ignore) {
         beanClass = INTERFACE_CLASS;
      }

      BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, (Class)null);
      beanDescriptor.setValue("package", "com.bea.common.management.configuration");
      // One interned string serves as both the short description and the "description" value.
      String description = (new String("Represents JAXP Factory Service configuration. ")).intern();
      beanDescriptor.setShortDescription(description);
      beanDescriptor.setValue("description", description);
      // The interface name is always recorded as a string, whichever class beanClass ended up as.
      beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.JAXPFactoryServiceMBean");
      beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
      return beanDescriptor;
   }

   /**
    * Adds one descriptor per property unless the name is already in the map, so existing entries
    * are never replaced, then lets the superclass add its own. The PropertyDescriptor constructor
    * throws IntrospectionException if a named getter or setter is not found on the interface.
    */
   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      PropertyDescriptor currentResult = null;
      if (!descriptors.containsKey("DocBuilderFactory")) {
         String getterName = "getDocBuilderFactory";
         String setterName = null;
         // In readOnly mode setterName stays null, so the descriptor gets no write method and the
         // property is read-only.
         if (!this.readOnly) {
            setterName = "setDocBuilderFactory";
         }

         currentResult = new PropertyDescriptor("DocBuilderFactory", jaxpFactoryServiceMBeanClass == null ? (jaxpFactoryServiceMBeanClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBean")) : jaxpFactoryServiceMBeanClass, getterName, setterName);
         descriptors.put("DocBuilderFactory", currentResult);
         // Each property gets a single-space description rather than real text.
         currentResult.setValue("description", " ");
      }

      if (!descriptors.containsKey("SaxParserFactory")) {
         String getterName = "getSaxParserFactory";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setSaxParserFactory";
         }

         currentResult = new PropertyDescriptor("SaxParserFactory", jaxpFactoryServiceMBeanClass == null ? (jaxpFactoryServiceMBeanClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBean")) : jaxpFactoryServiceMBeanClass, getterName, setterName);
         descriptors.put("SaxParserFactory", currentResult);
         currentResult.setValue("description", " ");
      }

      if (!descriptors.containsKey("SaxTransformFactory")) {
         String getterName = "getSaxTransformFactory";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setSaxTransformFactory";
         }

         currentResult = new PropertyDescriptor("SaxTransformFactory", jaxpFactoryServiceMBeanClass == null ? (jaxpFactoryServiceMBeanClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBean")) : jaxpFactoryServiceMBeanClass, getterName, setterName);
         descriptors.put("SaxTransformFactory", currentResult);
         currentResult.setValue("description", " ");
      }

      if (!descriptors.containsKey("TransformFactory")) {
         String getterName = "getTransformFactory";
         String setterName = null;
         if (!this.readOnly) {
            setterName = "setTransformFactory";
         }

         currentResult = new PropertyDescriptor("TransformFactory", jaxpFactoryServiceMBeanClass == null ? (jaxpFactoryServiceMBeanClass = classForName("com.bea.common.management.configuration.JAXPFactoryServiceMBean")) : jaxpFactoryServiceMBeanClass, getterName, setterName);
         descriptors.put("TransformFactory", currentResult);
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
    * Finder infos come first, collection and factory infos are added only for writable beans, then
    * operation infos, and the superclass runs last on the same map.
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
         // initCause keeps the ClassNotFoundException; the unchecked error lets field initializers
         // and ternaries call this without handling a checked exception.
         throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
      }
   }
}
