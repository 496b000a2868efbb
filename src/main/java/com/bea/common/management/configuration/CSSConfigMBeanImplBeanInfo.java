/*
 * Builds the JavaBeans introspection metadata for the CSSConfigMBean interface: one bean
 * descriptor, read-only property descriptors for nine child beans, and method descriptors for each
 * child's no-argument create and destroy operations. buildPropertyDescriptors and
 * buildMethodDescriptors each receive a shared map, add an entry only when its key is absent, and
 * then pass the same map to the CSSMBeanImplBeanInfo implementation. The interface and
 * implementation Class objects are resolved lazily through classForName and cached in static
 * fields that every instance and method shares. The create and destroy descriptors are added only
 * when the inherited readOnly flag is false, so read-only instances describe the child properties
 * but none of their factory methods.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Map;

import weblogic.management.internal.mbean.BeanInfoHelper;

/**
 * Each child-bean name appears in three places: the property block, the creator and destroyer
 * values on that property, and the matching pair of factory method descriptors whose "property"
 * value points back to it. Renaming or adding a child bean means keeping all three in step.
 */
public class CSSConfigMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
  /**
   * Runs during class initialization and fills the shared cssConfigMBeanClass cache as a side
   * effect. The field is qualified with the class name because it is declared further down, and
   * Java rejects a simple-name forward reference in an initializer. It has no initializer of its
   * own, so the value stored here is not overwritten later. If the interface cannot be loaded, the
   * NoClassDefFoundError from classForName escapes the static initializer and the class cannot be
   * used.
   */
  public static Class INTERFACE_CLASS = null == CSSConfigMBeanImplBeanInfo.cssConfigMBeanClass ?
    (CSSConfigMBeanImplBeanInfo.cssConfigMBeanClass = classForName(
      "com.bea.common.management.configuration.CSSConfigMBean"))
      : CSSConfigMBeanImplBeanInfo.cssConfigMBeanClass;
  /**
   * Cache for the interface class, shared by INTERFACE_CLASS and every descriptor lookup below.
   * Whichever expression reaches it first while it is null loads and stores it, and later reads
   * reuse that Class. Nothing synchronizes the check, so two threads that arrive first together
   * may each call classForName.
   */
  static Class cssConfigMBeanClass;
  /**
   * Cache for the implementation class. Only buildBeanDescriptor reads it, and it stays null when
   * that class cannot be loaded, so every later call tries to load it again.
   */
  static Class cssConfigMBeanImplClass;

  /**
   * Forwards both arguments to the superclass unchanged. The readOnly field that
   * buildMethodDescriptors tests is inherited, not declared here.
   */
  public CSSConfigMBeanImplBeanInfo( boolean readOnly, String targetVersion )
      throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * Relies on the superclass no-argument constructor, which Java calls implicitly.
   */
  public CSSConfigMBeanImplBeanInfo() throws IntrospectionException {
  }

  /**
   * The descriptor names the implementation class when that class can be loaded and falls back to
   * the interface otherwise. The "interfaceclassname" value always names the interface, whichever
   * of the two was chosen.
   */
  protected BeanDescriptor buildBeanDescriptor() {
    Class beanClass = null;
    try {
      // The conditional assignment both loads the class on first use and caches it, so later calls
      // skip Class.forName.
      beanClass = null == cssConfigMBeanImplClass ? (cssConfigMBeanImplClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBeanImpl"))
        : cssConfigMBeanImplClass;
    } catch (Throwable ignore) {
      // Any failure to load the implementation, including the NoClassDefFoundError from
      // classForName, is swallowed here, so the bean descriptor is still built and no exception
      // reaches the caller.
      beanClass = INTERFACE_CLASS;
    }
    // The null second argument means no customizer class is registered for this bean.
    BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, null);
    beanDescriptor.setValue("package", "com.bea.common.management.configuration");
    String description =
      ( new String("Represents top-level configuration for a CSS instance. ")
    ).intern();
    // The same interned text serves as the standard short description and as the "description"
    // attribute, so readers of either attribute see identical wording.
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname",
      "com.bea.common.management.configuration.CSSConfigMBean");
    // A Boolean flag stored as a named descriptor value. It has no effect inside this class and is
    // only there for code that reads the descriptor.
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }

  /**
   * Every property is built with a getter name and a null setter, which makes it read-only in
   * JavaBeans terms. The PropertyDescriptor constructor looks up the getter on the interface and
   * throws IntrospectionException if no matching method exists. That exception leaves the map
   * holding only the entries added before the failure.
   */
  protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    PropertyDescriptor currentResult = null;
    // If the map already holds "JAXPFactoryService", the whole block is skipped. The existing
    // descriptor then keeps whatever values it had and gains no creator or destroyer values from
    // here.
    if (!descriptors.containsKey("JAXPFactoryService")) {
      String getterName = "getJAXPFactoryService";
      String setterName = null;
      currentResult = new PropertyDescriptor("JAXPFactoryService", null == cssConfigMBeanClass
          ? (cssConfigMBeanClass =
          classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("JAXPFactoryService", currentResult);
      currentResult.setValue("description", "Gets the JAXP Factory Service MBean. ");
      // Marks the property as a contained child bean. The creator and destroyer values name the
      // zero-argument methods that fillinFactoryMethodInfos describes, so the two lists must name
      // the same methods.
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("creator", "createJAXPFactoryService");
      currentResult.setValue("destroyer", "destroyJAXPFactoryService");
    }

    if (!descriptors.containsKey("LDAPSSLSocketFactoryLookupService")) {
      String getterName = "getLDAPSSLSocketFactoryLookupService";
      String setterName = null;
      // Same pattern as above. The property name passed to the constructor must match the key used
      // in containsKey and put, or a later call would add a second descriptor instead of skipping.
      currentResult = new PropertyDescriptor("LDAPSSLSocketFactoryLookupService",
        null == cssConfigMBeanClass ? (cssConfigMBeanClass = classForName(
          "com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName );
      descriptors.put("LDAPSSLSocketFactoryLookupService", currentResult);
      currentResult.setValue("description",
              "Gets the LDAP SSL Socket Factory Lookup Service MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("creator", "createLDAPSSLSocketFactoryLookupService");
      currentResult.setValue("destroyer", "destroyLDAPSSLSocketFactoryLookupService");
    }

    if (!descriptors.containsKey("LegacyDomainInfo")) {
      String getterName = "getLegacyDomainInfo";
      String setterName = null;
      // The getter name is the property name prefixed with "get", exactly as the interface must
      // declare it, or the PropertyDescriptor constructor fails.
      currentResult = new PropertyDescriptor("LegacyDomainInfo", null == cssConfigMBeanClass
          ? (cssConfigMBeanClass=
          classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("LegacyDomainInfo", currentResult);
      currentResult.setValue("description", "Gets the LegacyDomainInfo MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("creator", "createLegacyDomainInfo");
      currentResult.setValue("destroyer", "destroyLegacyDomainInfo");
    }

    if (!descriptors.containsKey("NamedSQLConnectionLookupService")) {
      String getterName = "getNamedSQLConnectionLookupService";
      String setterName = null;
      currentResult = new PropertyDescriptor("NamedSQLConnectionLookupService",
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
          classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("NamedSQLConnectionLookupService", currentResult);
      currentResult.setValue("description",
              "Gets the Named SQL Connection Lookup Service MBean. ");
      currentResult.setValue("relationship", "containment");
      // The creator and destroyer values are stored by key, so the order of these two setValue
      // calls has no effect.
      currentResult.setValue("destroyer", "destroyNamedSQLConnectionLookupService");
      currentResult.setValue("creator", "createNamedSQLConnectionLookupService");
    }

    if (!descriptors.containsKey("Realm")) {
      String getterName = "getRealm";
      String setterName = null;
      // Once any block has loaded the interface class, this conditional only reads the cache. On
      // the first call to this method it was normally already filled by the INTERFACE_CLASS
      // initializer.
      currentResult = new PropertyDescriptor("Realm", null == cssConfigMBeanClass ?
        (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("Realm", currentResult);
      currentResult.setValue("description", "Gets the Realm MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("creator", "createRealm");
      currentResult.setValue("destroyer", "destroyRealm");
    }

    if (!descriptors.containsKey("SAMLKeyService")) {
      String getterName = "getSAMLKeyService";
      String setterName = null;
      currentResult = new PropertyDescriptor("SAMLKeyService", null == cssConfigMBeanClass ?
        (cssConfigMBeanClass = classForName(
          "com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName );
      descriptors.put("SAMLKeyService", currentResult);
      currentResult.setValue("description", "Gets the SAML Key Service MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("destroyer", "destroySAMLKeyService");
      currentResult.setValue("creator", "createSAMLKeyService");
    }

    if (!descriptors.containsKey("SAMLSingleSignOnService")) {
      String getterName = "getSAMLSingleSignOnService";
      String setterName = null;
      currentResult = new PropertyDescriptor("SAMLSingleSignOnService",
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("SAMLSingleSignOnService", currentResult);
      currentResult.setValue("description", "Gets the SAML Single Sign On Service MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("destroyer", "destroySAMLSingleSignOnService");
      currentResult.setValue("creator", "createSAMLSingleSignOnService");
    }

    // "SingleSignOnServices" and "SAMLSingleSignOnService" are distinct keys and distinct getters.
    // Both are added as separate properties, each with its own creator and destroyer pair.
    if (!descriptors.containsKey("SingleSignOnServices")) {
      String getterName = "getSingleSignOnServices";
      String setterName = null;
      currentResult = new PropertyDescriptor("SingleSignOnServices", null == cssConfigMBeanClass
          ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("SingleSignOnServices", currentResult);
      currentResult.setValue("description", "Gets the SAML 2.0 Single Sign-On Services MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("destroyer", "destroySingleSignOnServices");
      currentResult.setValue("creator", "createSingleSignOnServices");
    }

    if (!descriptors.containsKey("StoreService")) {
      String getterName = "getStoreService";
      String setterName = null;
      currentResult = new PropertyDescriptor("StoreService", null == cssConfigMBeanClass ?
          (cssConfigMBeanClass =
          classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass, getterName, setterName);
      descriptors.put("StoreService", currentResult);
      currentResult.setValue("description", "Gets the Store Service MBean. ");
      currentResult.setValue("relationship", "containment");
      currentResult.setValue("destroyer", "destroyStoreService");
      currentResult.setValue("creator", "createStoreService");
    }

    // The superclass runs only after all nine entries are in the map, so it sees them as already
    // present.
    super.buildPropertyDescriptors(descriptors);
  }

  /**
   * For each child bean, this method looks up the public no-argument create and destroy methods on
   * the interface, builds a map key with BeanInfoHelper.buildMethodKey, and adds a descriptor when
   * that key is absent. getMethod throws NoSuchMethodException if a method is missing. The
   * exception stops the remaining lookups and propagates out of buildMethodDescriptors, leaving
   * earlier descriptors in the map.
   */
  private void fillinFactoryMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException,
      SecurityException {
    // The empty Class array selects the zero-parameter overload only. A create method that takes
    // arguments would not match and would raise NoSuchMethodException.
    Method createLegacyDomainInfo = (null == cssConfigMBeanClass ?
        (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
        : cssConfigMBeanClass).getMethod("createLegacyDomainInfo", new Class[] {});
    String createLegacyDomainInfoKey =
        BeanInfoHelper.buildMethodKey(createLegacyDomainInfo);
    // A descriptor that is already stored under the same method key wins, and none of its values
    // are replaced.
    if (!descriptors.containsKey(createLegacyDomainInfoKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(createLegacyDomainInfo, null);
      descriptors.put(createLegacyDomainInfoKey, currentResult);
      currentResult.setValue("description", "Creates the LegacyDomainInfo MBean. ");
      // Both the create and the destroy descriptors carry role "factory". The "property" value
      // ties each back to the property whose creator and destroyer values name it.
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "LegacyDomainInfo");
    }

    Method destroyLegacyDomainInfo =
        (null == cssConfigMBeanClass ?
        (cssConfigMBeanClass = classForName
        ("com.bea.common.management.configuration.CSSConfigMBean"))
        : cssConfigMBeanClass).getMethod
        ("destroyLegacyDomainInfo", new Class[] {});
    String destroyLegacyDomainInfoKey = BeanInfoHelper.buildMethodKey(destroyLegacyDomainInfo);
    if (!descriptors.containsKey(destroyLegacyDomainInfoKey)) {
      // Destroy descriptors follow the same shape as create descriptors. Only the description text
      // and the method differ.
      MethodDescriptor currentResult = new MethodDescriptor(destroyLegacyDomainInfo, null);
      descriptors.put(destroyLegacyDomainInfoKey, currentResult);
      currentResult.setValue("description", "Destroys the LegacyDomainInfo MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "LegacyDomainInfo");
    }

    // The pairs here come in a different order from the property blocks. Because every entry is
    // keyed, the order changes the result only when a lookup throws partway through.
    Method createRealm = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("createRealm", new Class[] {});
    String createRealmKey = BeanInfoHelper.buildMethodKey(createRealm);
    if (!descriptors.containsKey(createRealmKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(createRealm, null);
      descriptors.put(createRealmKey, currentResult);
      currentResult.setValue("description", "Creates the Realm MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "Realm");
    }

    Method destroyRealm = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("destroyRealm", new Class[] {});
    String destroyRealmKey = BeanInfoHelper.buildMethodKey(destroyRealm);
    if (!descriptors.containsKey(destroyRealmKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(destroyRealm, null);
      descriptors.put(destroyRealmKey, currentResult);
      currentResult.setValue("description", "Destroys the Realm MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "Realm");
    }

    Method createStoreService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
        : cssConfigMBeanClass).getMethod("createStoreService", new Class[] {});
    // The key is derived from the Method object, not from the plain name, so the key format is
    // whatever BeanInfoHelper.buildMethodKey produces.
    String createStoreServiceKey = BeanInfoHelper.buildMethodKey(createStoreService);
    if (!descriptors.containsKey(createStoreServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(createStoreService, null);
      descriptors.put(createStoreServiceKey, currentResult);
      currentResult.setValue("description", "Creates the Store Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "StoreService");
    }

    Method destroyStoreService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("destroyStoreService", new Class[] {});
    String destroyStoreServiceKey = BeanInfoHelper.buildMethodKey(destroyStoreService);
    if (!descriptors.containsKey(destroyStoreServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(destroyStoreService, null);
      descriptors.put(destroyStoreServiceKey, currentResult);
      currentResult.setValue("description", "Destroys the Store Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "StoreService");
    }

    // The Class array is written on a separate line but is still empty, so this is the same
    // zero-argument lookup.
    Method createNamedSQLConnectionLookupService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("createNamedSQLConnectionLookupService",
      new Class[] {});
    String createNamedSQLConnectionLookupServiceKey =
        BeanInfoHelper.buildMethodKey(createNamedSQLConnectionLookupService);
    if (!descriptors.containsKey(createNamedSQLConnectionLookupServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(createNamedSQLConnectionLookupService, null);
      descriptors.put(createNamedSQLConnectionLookupServiceKey, currentResult);
      currentResult.setValue("description",
        "Creates the Named SQL Connection Lookup Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "NamedSQLConnectionLookupService");
    }

    Method destroyNamedSQLConnectionLookupService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("destroyNamedSQLConnectionLookupService", new Class[] {});
    String destroyNamedSQLConnectionLookupServiceKey =
        BeanInfoHelper.buildMethodKey(destroyNamedSQLConnectionLookupService);
    if (!descriptors.containsKey(destroyNamedSQLConnectionLookupServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(destroyNamedSQLConnectionLookupService, null);
      descriptors.put(destroyNamedSQLConnectionLookupServiceKey, currentResult);
      currentResult.setValue("description",
        "Destroys the Named SQL Connection Lookup Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "NamedSQLConnectionLookupService");
    }

    // Lookups for the LDAP SSL socket factory lookup service mirror the property block with the
    // same name. The create and destroy names must match the creator and destroyer values set
    // there.
    Method createLDAPSSLSocketFactoryLookupService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("createLDAPSSLSocketFactoryLookupService",
      new Class[] {});
    String createLDAPSSLSocketFactoryLookupServiceKey =
        BeanInfoHelper.buildMethodKey(createLDAPSSLSocketFactoryLookupService);
    if (!descriptors.containsKey(createLDAPSSLSocketFactoryLookupServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(createLDAPSSLSocketFactoryLookupService, null);
      descriptors.put(createLDAPSSLSocketFactoryLookupServiceKey, currentResult);
      currentResult.setValue("description",
              "Creates the LDAP SSL Socket Factory Lookup Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "LDAPSSLSocketFactoryLookupService");
    }

    Method destroyLDAPSSLSocketFactoryLookupService =
    (null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
    : cssConfigMBeanClass).getMethod("destroyLDAPSSLSocketFactoryLookupService", new Class[] {});
    String destroyLDAPSSLSocketFactoryLookupServiceKey =
        BeanInfoHelper.buildMethodKey(destroyLDAPSSLSocketFactoryLookupService);
    if (!descriptors.containsKey(destroyLDAPSSLSocketFactoryLookupServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(destroyLDAPSSLSocketFactoryLookupService, null);
      descriptors.put(destroyLDAPSSLSocketFactoryLookupServiceKey, currentResult);
      currentResult.setValue("description",
              "Destroys the LDAP SSL Socket Factory Lookup Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "LDAPSSLSocketFactoryLookupService");
    }

    // The JAXP factory service pair is handled last among the services here, although its property
    // block comes first. The two orders are independent.
    Method createJAXPFactoryService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("createJAXPFactoryService", new Class[] {});
    String createJAXPFactoryServiceKey = BeanInfoHelper.buildMethodKey(createJAXPFactoryService);
    if (!descriptors.containsKey(createJAXPFactoryServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(createJAXPFactoryService, null);
      descriptors.put(createJAXPFactoryServiceKey, currentResult);
      currentResult.setValue("description", "Creates the JAXP Factory Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "JAXPFactoryService");
    }

    Method destroyJAXPFactoryService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("destroyJAXPFactoryService", new Class[] {});
    String destroyJAXPFactoryServiceKey = BeanInfoHelper.buildMethodKey(destroyJAXPFactoryService);
    if (!descriptors.containsKey(destroyJAXPFactoryServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(destroyJAXPFactoryService, null);
      descriptors.put(destroyJAXPFactoryServiceKey, currentResult);
      currentResult.setValue("description", "Destroys the JAXP Factory Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "JAXPFactoryService");
    }

    // SAML key service pair. A missing destroy method fails after the create descriptor has
    // already been stored.
    Method createSAMLKeyService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("createSAMLKeyService", new Class[] {});
    String createSAMLKeyServiceKey = BeanInfoHelper.buildMethodKey(createSAMLKeyService);
    if (!descriptors.containsKey(createSAMLKeyServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(createSAMLKeyService, null);
      descriptors.put(createSAMLKeyServiceKey, currentResult);
      currentResult.setValue("description", "Creates the SAML Key Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "SAMLKeyService");
    }

    Method destroySAMLKeyService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("destroySAMLKeyService", new Class[] {});
    String destroySAMLKeyServiceKey = BeanInfoHelper.buildMethodKey(destroySAMLKeyService);
    if (!descriptors.containsKey(destroySAMLKeyServiceKey)) {
      MethodDescriptor currentResult = new MethodDescriptor(destroySAMLKeyService, null);
      descriptors.put(destroySAMLKeyServiceKey, currentResult);
      currentResult.setValue("description", "Destroys the SAML Key Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "SAMLKeyService");
    }

    // This pair belongs to "SAMLSingleSignOnService", not "SingleSignOnServices". Each pair's
    // "property" value must name its own property.
    Method createSAMLSingleSignOnService = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
            : cssConfigMBeanClass).getMethod("createSAMLSingleSignOnService", new Class[] {});
    String createSAMLSingleSignOnServiceKey =
        BeanInfoHelper.buildMethodKey(createSAMLSingleSignOnService);
    if (!descriptors.containsKey(createSAMLSingleSignOnServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(createSAMLSingleSignOnService, null);
      descriptors.put(createSAMLSingleSignOnServiceKey, currentResult);
      currentResult.setValue("description", "Creates the SAML Single Sign On Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "SAMLSingleSignOnService");
    }

    Method destroySAMLSingleSignOnService =
    (null == cssConfigMBeanClass ?
    (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
    : cssConfigMBeanClass).getMethod("destroySAMLSingleSignOnService", new Class[] {});
    String destroySAMLSingleSignOnServiceKey =
        BeanInfoHelper.buildMethodKey(destroySAMLSingleSignOnService);
    if (!descriptors.containsKey(destroySAMLSingleSignOnServiceKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(destroySAMLSingleSignOnService, null);
      descriptors.put(destroySAMLSingleSignOnServiceKey, currentResult);
      currentResult.setValue("description", "Destroys the SAML Single Sign On Service MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "SAMLSingleSignOnService");
    }

    // The last create and destroy pair. When it completes without an exception, all eighteen
    // factory descriptors are present or were already in the map.
    Method createSingleSignOnServices = (
        null == cssConfigMBeanClass ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
          : cssConfigMBeanClass).getMethod("createSingleSignOnServices", new Class[] {});
    String createSingleSignOnServicesKey =
        BeanInfoHelper.buildMethodKey(createSingleSignOnServices);
    if (!descriptors.containsKey(createSingleSignOnServicesKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(createSingleSignOnServices, null);
      descriptors.put(createSingleSignOnServicesKey, currentResult);
      currentResult.setValue("description", "Creates the SAML 2.0 Single Sign-On Services MBean. ");
      currentResult.setValue("role", "factory");
      currentResult.setValue("property", "SingleSignOnServices");
    }

    Method destroySingleSignOnServices =
    (null == cssConfigMBeanClass
    ? (cssConfigMBeanClass =
        classForName("com.bea.common.management.configuration.CSSConfigMBean"))
    : cssConfigMBeanClass).getMethod("destroySingleSignOnServices", new Class[] {});
    String destroySingleSignOnServicesKey =
        BeanInfoHelper.buildMethodKey(destroySingleSignOnServices);
    if (!descriptors.containsKey(destroySingleSignOnServicesKey)) {
      MethodDescriptor currentResult =
          new MethodDescriptor(destroySingleSignOnServices, null);
      descriptors.put(destroySingleSignOnServicesKey, currentResult);
      currentResult.setValue("description", "Destroys the SAML 2.0 Single Sign-On Services MBean. ");
      currentResult.setValue("role", "factory");
      // The "property" value uses the plural property name, matching the key used in
      // buildPropertyDescriptors.
      currentResult.setValue("property", "SingleSignOnServices");
    }
  }

  /**
   * The body is empty, so calling it leaves the map unchanged. SecurityException is unchecked, so
   * listing it does not force callers to handle it.
   */
  private void fillinCollectionMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException,
      SecurityException {
  }

  /**
   * The body is empty and adds no finder descriptors to the map.
   */
  private void fillinFinderMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException,
      SecurityException {
  }

  /**
   * The body is empty and adds no operation descriptors to the map.
   */
  private void fillinOperationMethodInfos(Map descriptors)
      throws IntrospectionException, NoSuchMethodException,
      SecurityException {
  }

  /**
   * The fill steps run in a fixed order: finder, then collection and factory (skipped when
   * readOnly is true), then operation, and finally the superclass. For example, with readOnly true
   * the eighteen create and destroy descriptors are never added. With readOnly false they are in
   * the map before the superclass sees it.
   */
  protected void buildMethodDescriptors(Map descriptors)
      throws IntrospectionException, NoSuchMethodException {
    fillinFinderMethodInfos(descriptors);
    // readOnly is the inherited flag set through the superclass constructor. This is its only use
    // in this class.
    if (!readOnly) {
      fillinCollectionMethodInfos(descriptors);
      fillinFactoryMethodInfos(descriptors);
    }
    fillinOperationMethodInfos(descriptors);
    super.buildMethodDescriptors(descriptors);
  }

  /**
   * Leaves the map unchanged and does not call the superclass, so this class contributes no event
   * set descriptors through this path.
   */
  protected void buildEventSetDescriptors(Map descriptors)
          throws IntrospectionException {
  }

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which lets
   * the loads sit inside field initializers and conditional expressions without a try block. The
   * one-argument Class.forName loads through this class's own loader and initializes the loaded
   * class.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // initCause returns Throwable, so the cast restores the NoClassDefFoundError type before it
      // is thrown. The original ClassNotFoundException stays reachable as the cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
