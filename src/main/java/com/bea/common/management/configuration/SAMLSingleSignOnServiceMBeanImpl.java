/*
 * The SAML single sign-on service's configuration bean; it has no property of its own, so the
 * CSSMBeanImpl base answers for it.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;

import weblogic.descriptor.DescriptorBean;

public class SAMLSingleSignOnServiceMBeanImpl extends CSSMBeanImpl implements SAMLSingleSignOnServiceMBean, Serializable {

   public SAMLSingleSignOnServiceMBeanImpl() {
   }

   public SAMLSingleSignOnServiceMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
   }
}
