package com.bea.security.providers.authorization.asi;

import weblogic.management.security.authorization.RoleMapperMBean;

/**
 * The settings of the ASI role mapper.
 */
public interface ASIRoleMapperProviderMBean extends ASIAuthorizerMBean, RoleMapperMBean
{
    /**
     * @return true when the role mapper is to compute roles only when they are read
     */
    Boolean getLazyRoleProvider();

    /**
     * @return true when the engine may cache the roles it grants
     */
    Boolean getGetRolesCaching();
}
