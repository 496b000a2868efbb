/*
 * Declares the SAML single sign-on service's configuration bean, which has no property of its own.
 */
package com.bea.common.management.configuration;

public interface SAMLSingleSignOnServiceMBean extends CSSMBean {
}
