// Stand-in for the policy platform's policy of one application: its entities and the policies that
// apply to a request.
package oracle.security.jps.az.runtime.policy;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.internal.common.grantee.Grantee;
import oracle.security.jps.az.runtime.entitymanager.ApplicationRoleManager;
import oracle.security.jps.az.runtime.entitymanager.ExtensionsManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyRuleManager;
import oracle.security.jps.az.runtime.entitymanager.PolicySetManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceTypeManager;
import oracle.security.jps.service.policystore.PolicyStoreException;

public interface ApplicationPolicy {

    String getName();

    /**
     * @return whether the policy in memory lags behind the store
     */
    boolean isOutOfSync();

    ApplicationTargetMatcher getApplicationTargetMatcher();

    ApplicationRoleManager getRuntimeApplicationRoleManager();

    ExtensionsManager getRuntimeExtensionsManager();

    PolicyManager getRuntimePolicyManager();

    PolicySetManager getRuntimePolicySetManager();

    ResourceManager getRuntimeResourceManager();

    ResourceTypeManager getRuntimeResourceTypeManager();

    PolicyRuleManager getRuntimeRuleManager();

    /**
     * @return the policies for the subject's principals that grant or deny one of the actions on the resource
     */
    List<RuntimePolicy> getPolicies(Subject subject, ResourceEntry resource, Set<String> actions, Object contextHandler,
                                    Map<?, ?> subjectAttributes, Map<?, ?> resourceAttributes, Map<?, ?> actionAttributes,
                                    Map<?, ?> environmentAttributes) throws PolicyStoreException;

    /**
     * @return the policies for the grantee's principals with Java permissions of the class, or of any class
     */
    List<RuntimePolicy> getPolicies(Grantee grantee, String resourceType, String permissionClassName, boolean typedPermission)
        throws PolicyStoreException;

    /**
     * @return the policies for the subject's principals with permissions on resources
     */
    List<RuntimePolicy> getApplicablePolicies(Subject subject, ResourceTypeEntry resourceType) throws PolicyStoreException;
}
