/*
 * Tests the BeanInfo classes of the configuration beans. One test walks every interface the
 * factory lists, creates the named BeanInfo implementation reflectively and checks its bean
 * descriptor and property read methods against that interface. The other checks descriptor values
 * such as defaults, encryption flags, method roles and parameter names, and what the constructor
 * form taking (true, null) leaves out.
 */
package com.bea.common.management.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BeanInfoFactoryTest {

  /**
   * Indexes descriptors by property name; a repeated name keeps the last descriptor.
   */
  private static Map<String, PropertyDescriptor> properties(BeanInfo info) {
    Map<String, PropertyDescriptor> byName = new HashMap<String, PropertyDescriptor>();
    for (PropertyDescriptor property : info.getPropertyDescriptors()) {
      byName.put(property.getName(), property);
    }
    return byName;
  }

  @Test
  void everyInterfaceHasItsBeanInfo() throws Exception {
    BeanInfoFactory factory = (BeanInfoFactory) BeanInfoFactory.getInstance();
    assertEquals(10, factory.getInterfaces().length);
    for (String name : factory.getInterfaces()) {
      // Each implementation class needs a no-argument constructor for this reflective creation.
      BeanInfo info = (BeanInfo) Class.forName(factory.getImplementationClassName(name)).getDeclaredConstructor().newInstance();
      assertEquals(name, info.getBeanDescriptor().getValue("interfaceclassname"));
      assertTrue(Class.forName(name).isAssignableFrom(info.getBeanDescriptor().getBeanClass()), name);
      for (PropertyDescriptor property : info.getPropertyDescriptors()) {
        // Every read method must be declared on the interface itself, not inherited from a
        // superinterface.
        assertEquals(Class.forName(name), property.getReadMethod().getDeclaringClass());
      }
    }
    // A name differing from a listed interface only in case is not matched.
    assertNull(factory.getImplementationClassName("com.bea.common.management.configuration.cssconfigmbean"));
  }

  @Test
  void descriptorsCarryDefaultsAndRoles() throws Exception {
    Map<String, PropertyDescriptor> sso = properties(new SingleSignOnServicesMBeanImplBeanInfo());
    assertEquals(300, sso.get("ArtifactTimeout").getValue("default"));
    assertEquals("HTTP/Artifact", sso.get("ServiceProviderPreferredBinding").getValue("default"));
    assertEquals(Boolean.TRUE, sso.get("SSOSigningKeyPassPhraseEncrypted").getValue("encrypted"));
    // The declared default must agree with what a fresh bean returns, 300 here.
    assertEquals(new SingleSignOnServicesMBeanImpl().getArtifactTimeout(), sso.get("ArtifactTimeout").getValue("default"));

    Map<String, MethodDescriptor> methods = new HashMap<String, MethodDescriptor>();
    for (MethodDescriptor method : new NamedSQLConnectionLookupServiceMBeanImplBeanInfo().getMethodDescriptors()) {
      methods.put(method.getName(), method);
    }
    assertEquals("factory", methods.get("destroyNamedSQLConnection").getValue("role"));
    assertEquals("connection", methods.get("destroyNamedSQLConnection").getParameterDescriptors()[0].getName());

    // With (true, null) the BeanInfo describes no methods and drops write methods such as the one
    // for StoreProperties, while the no-argument form gives 18 methods.
    CSSConfigMBeanImplBeanInfo readOnly = new CSSConfigMBeanImplBeanInfo(true, null);
    assertEquals(0, readOnly.getMethodDescriptors().length);
    assertEquals(18, new CSSConfigMBeanImplBeanInfo().getMethodDescriptors().length);
    assertNull(properties(new StoreServiceMBeanImplBeanInfo(true, null)).get("StoreProperties").getWriteMethod());
  }
}
