package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeConfig;
import com.bea.security.providers.authorization.asi.ARME.evaluator.BoolEvaluator;
import com.bea.security.providers.authorization.asi.ARME.evaluator.LdapAttributeRetrieverImpl;
import com.bea.security.providers.authorization.asi.ARME.evaluator.MasterAttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.evaluator.MasterEvaluationFunction;
import com.bea.security.providers.authorization.asi.ARME.evaluator.RetrieverConfiguration;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotFoundException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ASIAuthorizerMBean;
import com.bea.security.providers.authorization.asi.ExtendedContext;
import com.bea.security.providers.authorization.asi.SubjectCredentialsMap;
import com.bea.security.providers.authorization.asi.Text;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;

import java.util.Map;
import java.util.Properties;

import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.az.runtime.service.PDPServiceInternal;

import weblogic.management.security.ProviderMBean;

/**
 * The engine as the providers receive it: it holds the engine's parts, built when a provider
 * initializes it, and the decision point service that serves the application policies.
 * <p>
 * Settings (arme.properties, handed in as the provider's local parameters):
 * <code>decisionCacheTTL</code> (milliseconds a decision may be cached, -1 for no limit),
 * <code>anonymousRoleEnabled</code>, <code>authenticatedRoleEnabled</code> (whether the
 * anonymous and authenticated roles are granted), and those of {@link ArmeConfig}.
 */
public class ARME {

    public AuthorizationServer atzServerInstance;
    public SessionServer sessionServerInstance;
    public BoolEvaluator boolEvaluatorInstance;
    public AppGuardInstanceii appGuardInstance;
    public ArmeConfig armeConfigInstance;
    public Policy activePolicy;
    public Policy updatePolicy;
    public boolean isActive;
    public boolean useUserAttributes;
    public boolean groupPluginInstalled;

    private final PDPServiceInternal pdpService;
    private ArmePerformanceCollector performanceCollector;
    private SubjectCredentialsMap subjectCredentialsMap;
    private String deploymentParent = Text.ASI_POLICY_PREFIX_NOTERM;
    private boolean initialized;

    public ARME(PDPServiceInternal pdpService) {
        this.pdpService = pdpService;
    }

    /**
     * Builds the engine's parts; a second provider sharing the engine finds them built.
     *
     * @param isAuthorizer whether the authorization provider (not the role provider) calls
     * @param localParams the engine's settings
     */
    public synchronized void initialize(ProviderMBean mbean, MasterAttributeRetriever retriever,
                                        MasterEvaluationFunction functions, boolean isAuthorizer, Map<?, ?> localParams)
        throws ArmeRuntimeException, BadParameterException, BaseException {
        if (initialized)
            return;
        Properties properties = new Properties();
        if (localParams != null) {
            for (Map.Entry<?, ?> entry : localParams.entrySet())
                properties.setProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        armeConfigInstance = new ArmeConfig(properties);
        Properties config = armeConfigInstance.getArmeProperties();
        useUserAttributes = mbean instanceof ASIAuthorizerMBean
            ? Boolean.TRUE.equals(((ASIAuthorizerMBean)mbean).getUseUserAttributes())
            : Boolean.parseBoolean(config.getProperty("UseUserAttributes"));
        groupPluginInstalled = config.getProperty("groupPlugin", "").length() > 0;
        if (mbean instanceof ASIAuthorizerMBean && ((ASIAuthorizerMBean)mbean).getApplicationDeploymentParent() != null)
            deploymentParent = ((ASIAuthorizerMBean)mbean).getApplicationDeploymentParent();
        performanceCollector = new ArmePerformanceCollector(armeConfigInstance);
        boolEvaluatorInstance = new BoolEvaluator(retriever, functions, performanceCollector);
        Object ldapRetrievers = pdpService == null ? null : pdpService.getProperties().get(RetrieverConfiguration.PDP_PROPERTY);
        if (ldapRetrievers != null)
            boolEvaluatorInstance.addBuiltInAttrRetr(new LdapAttributeRetrieverImpl((Map<String, Map<String, Object>>)ldapRetrievers,
                pdpService instanceof PDPServiceImpl ? ((PDPServiceImpl)pdpService).getPDPMonitor() : null));
        appGuardInstance = AppGuardInstanceii.newInstance(this);
        sessionServerInstance = SessionServer.newInstance(this);
        if (mbean instanceof ASIAuthorizerMBean) {
            sessionServerInstance.initConfigFromATZMBean((ASIAuthorizerMBean)mbean);
            sessionServerInstance.init((ASIAuthorizerMBean)mbean);
        }
        sessionServerInstance.start();
        atzServerInstance = AuthorizationServer.newInstance(this);
        isActive = true;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void shutdown() {
        if (!initialized)
            return;
        appGuardInstance.shutdown();
        isActive = false;
        initialized = false;
    }

    /**
     * @throws NotReadyException if the engine is not initialized
     */
    public void checkActivation() throws NotReadyException {
        if (!initialized || !isActive)
            throw new NotReadyException("the authorization engine is not active");
    }

    public Policy getActivePolicy() {
        return activePolicy;
    }

    public PDPServiceInternal getPDPService() {
        return pdpService;
    }

    /**
     * @return the policy of the application from the decision point service
     * @throws ArmeRuntimeException if the service has no policy of the application
     */
    public ApplicationPolicy getApplicationPolicyInternal(String applicationName) throws ArmeRuntimeException, NotFoundException {
        ApplicationPolicy policy = pdpService.getApplicationPolicy(applicationName);
        if (policy == null)
            throw new ArmeRuntimeException("no policy of application " + applicationName);
        return policy;
    }

    public ApplicationPolicy getApplicationPolicyInternal(String applicationName, ExtendedContext context)
        throws ArmeRuntimeException, NotFoundException {
        return getApplicationPolicyInternal(applicationName);
    }

    public ArmeConfig getArmeConfigInstance() {
        return armeConfigInstance;
    }

    public ArmePerformanceCollector getArmePerformanceCollector() {
        return performanceCollector;
    }

    /**
     * @return the milliseconds a decision may be cached, -1 for no limit
     */
    public long getDecisionCacheTTL() {
        return Long.parseLong(armeConfigInstance.getArmeProperties().getProperty("decisionCacheTTL", "-1"));
    }

    /**
     * @return the resource under which the applications are deployed
     */
    public String getDeploymentParent() {
        return deploymentParent;
    }

    public boolean isAnonymousRoleEnable() {
        return Boolean.parseBoolean(armeConfigInstance.getArmeProperties().getProperty("anonymousRoleEnabled", "true"));
    }

    public boolean isAuthenticatedRoleEnable() {
        return Boolean.parseBoolean(armeConfigInstance.getArmeProperties().getProperty("authenticatedRoleEnabled", "true"));
    }

    /**
     * @return the credentials map that the providers decide with: the first provider builds it,
     *         a second one sharing the engine takes it
     */
    public SubjectCredentialsMap getSubjectCredentialsMap() {
        return subjectCredentialsMap;
    }

    /**
     * Makes the map the one that the providers decide with; the map sets itself when it is built.
     */
    public void setSubjectCredentialsMap(SubjectCredentialsMap subjectCredentialsMap) {
        this.subjectCredentialsMap = subjectCredentialsMap;
    }
}
