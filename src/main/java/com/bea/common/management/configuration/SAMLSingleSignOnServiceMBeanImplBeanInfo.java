/*
 * Describes the SAML single sign-on service bean to java.beans introspection: a bean descriptor
 * only, as the bean has no property or method of its own.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;

public class SAMLSingleSignOnServiceMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {

  public static Class INTERFACE_CLASS = SAMLSingleSignOnServiceMBean.class;

  public SAMLSingleSignOnServiceMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
    super(readOnly, targetVersion);
  }

  public SAMLSingleSignOnServiceMBeanImplBeanInfo() throws IntrospectionException {
  }

  protected BeanDescriptor buildBeanDescriptor() {
    BeanDescriptor beanDescriptor = new BeanDescriptor(SAMLSingleSignOnServiceMBeanImpl.class, null);
    beanDescriptor.setValue("package", "com.bea.common.management.configuration");
    String description = "Represents the SAML Single Sign On Service configuration. ";
    beanDescriptor.setShortDescription(description);
    beanDescriptor.setValue("description", description);
    beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.SAMLSingleSignOnServiceMBean");
    beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
    return beanDescriptor;
  }
}
