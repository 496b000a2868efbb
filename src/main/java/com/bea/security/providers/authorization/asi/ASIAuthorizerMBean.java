package com.bea.security.providers.authorization.asi;

import weblogic.management.security.ProviderMBean;

/**
 * The configuration of the ASI authorization and role mapping providers.
 */
public interface ASIAuthorizerMBean extends ProviderMBean {

    String[] getAdvancedConfigurationProperties();

    String[] getAttributeConverters();

    String[] getAttributeRetrievers();

    String[] getEvaluationFunctions();

    String[] getResourceConverters();

    String getAnonymousSubjectName();

    String getApplicationDeploymentParent();

    String getDirectory();

    String getPreLoadAttributes();

    String getSharedResourcesParent();

    Boolean getInstantiateWeblogicResourceConverters();

    /** The number of sessions (subjects' credentials) kept at most. */
    Integer getSessionEvictionCapacity();

    /** The percentage of sessions evicted when the capacity is reached. */
    Integer getSessionEvictionPercentage();

    /** The seconds after which an idle session expires. */
    Integer getSessionExpirationSec();

    /** Whether the engine's sessions wait for the users' attributes to be loaded. */
    Boolean getUseUserAttributes();
}
