package com.bea.security.providers.authorization.asi;

import weblogic.management.security.authorization.AuthorizerMBean;

/**
 * The settings of the ASI authorization provider.
 */
public interface ASIAuthorizationProviderMBean extends ASIAuthorizerMBean, AuthorizerMBean
{
    /**
     * @return true when the roles that other role mappers granted are left out of decisions
     */
    Boolean getIgnoreNonASIRoles();

    /**
     * @return true when the engine may cache access decisions
     */
    Boolean getAccessAllowedCaching();
}
