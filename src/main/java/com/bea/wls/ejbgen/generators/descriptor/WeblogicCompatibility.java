package com.bea.wls.ejbgen.generators.descriptor;

/**
 * Class to represent the weblogic-compatibility tagged value, which 
 * holds legacy configuration information.
 */
public class WeblogicCompatibility
{
    private Boolean m_entityAlwaysUsesTransaction;

    public static final String ENTITY_ALWAYS_USES_TRANSACTION = "entity-always-uses-transaction";

    public Boolean getEntityAlwaysUsesTransaction() { return m_entityAlwaysUsesTransaction; }
    public void setEntityAlwaysUsesTransaction( Boolean property ) { m_entityAlwaysUsesTransaction = property; }
}
