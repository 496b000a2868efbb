/*
 * Describes the SAML key service bean to java.beans introspection: a bean descriptor, one property
 * descriptor per accessor on SAMLKeyServiceMBean and no method of its own. The encrypted forms of
 * the pass phrases have no setter; the inherited readOnly flag leaves out the other setters too.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

/**
 * The base constructor calls the build methods below, so every descriptor is in place by the time
 * this constructor returns. getPropertyDescriptors then lists them in TreeMap key order:
 * DefaultAlias, DefaultPassphrase, DefaultPassphraseEncrypted, Filename, Passphrase,
 * PassphraseEncrypted, Type.
 */
public class SAMLKeyServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {

  /**
   * Each PropertyDescriptor looks up its accessor names on this interface, not on the
   * implementation class. A getter or setter name that the interface lacks makes the constructor
   * throw IntrospectionException.
   */
  public static Class INTERFACE_CLASS = SAMLKeyServiceMBean.class;

  public SAMLKeyServiceMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  /**
   * The implicit super() runs the base no-arg constructor, which passes readOnly false, so this
   * form lists every setter.
   */
  public SAMLKeyServiceMBeanImplBeanInfo() throws IntrospectionException {
  }

  /**
   * This runs from the base constructor, before any instance field of this class is set. It reads
   * only literals and the class object, so nothing here depends on subclass state.
   */
  protected BeanDescriptor buildBeanDescriptor() {
    BeanDescriptor beanDescriptor = new BeanDescriptor(SAMLKeyServiceMBeanImpl.class, null);
    beanDescriptor.setValue("package", "com.bea.common.management.configuration");
    String description = "Represents the SAML Key Service configuration. ";
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.SAMLKeyServiceMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }

  /**
   * Every property is guarded by containsKey, so an entry already in the map keeps its descriptor.
   * The base constructor hands in a new, empty map, so in practice all seven are added.
   */
  protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
    PropertyDescriptor currentResult = null;
    if (!descriptors.containsKey("DefaultAlias")) {
      String setter = null;
      // readOnly is assigned in the base constructor before this method is called. When it is
      // true, setter stays null and the descriptor is built without a write method.
      if (!readOnly) {
        setter = "setDefaultAlias";
      }
      currentResult = new PropertyDescriptor("DefaultAlias", INTERFACE_CLASS, "getDefaultAlias", setter);
      descriptors.put("DefaultAlias", currentResult);
      currentResult.setValue("description", "Returns the alias of the default key. ");
    }
    if (!descriptors.containsKey("DefaultPassphrase")) {
      String setter = null;
      if (!readOnly) {
        setter = "setDefaultPassphrase";
      }
      currentResult = new PropertyDescriptor("DefaultPassphrase", INTERFACE_CLASS, "getDefaultPassphrase", setter);
      descriptors.put("DefaultPassphrase", currentResult);
      currentResult.setValue("description", "Returns the pass phrase of the default key. ");
      currentResult.setValue("encrypted", Boolean.TRUE);
    }
    if (!descriptors.containsKey("DefaultPassphraseEncrypted")) {
      String setter = null;
      // setter is never changed from null here, whatever readOnly says, so
      // DefaultPassphraseEncrypted is always read-only.
      currentResult = new PropertyDescriptor("DefaultPassphraseEncrypted", INTERFACE_CLASS, "getDefaultPassphraseEncrypted", setter);
      descriptors.put("DefaultPassphraseEncrypted", currentResult);
      currentResult.setValue("description", "Returns the encrypted pass phrase of the default key. ");
      currentResult.setValue("encrypted", Boolean.TRUE);
    }
    if (!descriptors.containsKey("Filename")) {
      String setter = null;
      if (!readOnly) {
        setter = "setFilename";
      }
      currentResult = new PropertyDescriptor("Filename", INTERFACE_CLASS, "getFilename", setter);
      descriptors.put("Filename", currentResult);
      currentResult.setValue("description", "Returns the name of the key store file. ");
    }
    if (!descriptors.containsKey("Passphrase")) {
      String setter = null;
      if (!readOnly) {
        setter = "setPassphrase";
      }
      currentResult = new PropertyDescriptor("Passphrase", INTERFACE_CLASS, "getPassphrase", setter);
      descriptors.put("Passphrase", currentResult);
      currentResult.setValue("description", "Returns the pass phrase of the key store. ");
      currentResult.setValue("encrypted", Boolean.TRUE);
    }
    if (!descriptors.containsKey("PassphraseEncrypted")) {
      String setter = null;
      // As with the default key, the encrypted pass phrase of the key store gets no write method
      // in either mode.
      currentResult = new PropertyDescriptor("PassphraseEncrypted", INTERFACE_CLASS, "getPassphraseEncrypted", setter);
      descriptors.put("PassphraseEncrypted", currentResult);
      currentResult.setValue("description", "Returns the encrypted pass phrase of the key store. ");
      currentResult.setValue("encrypted", Boolean.TRUE);
    }
    if (!descriptors.containsKey("Type")) {
      String setter = null;
      if (!readOnly) {
        setter = "setType";
      }
      currentResult = new PropertyDescriptor("Type", INTERFACE_CLASS, "getType", setter);
      descriptors.put("Type", currentResult);
      currentResult.setValue("description", "Returns the type of the key store. ");
    }
    // The base implementation adds nothing, so the seven entries above are the whole property set.
    super.buildPropertyDescriptors(descriptors);
  }
}
