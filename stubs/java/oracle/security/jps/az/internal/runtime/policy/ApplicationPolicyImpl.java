// Stand-in for the policy platform's application policy, kept in memory: the host fills its managers.
package oracle.security.jps.az.internal.runtime.policy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.internal.common.grantee.Grantee;
import oracle.security.jps.az.internal.runtime.entitymanager.AbstractRoleManager;
import oracle.security.jps.az.runtime.entitymanager.ExtensionsManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyManager;
import oracle.security.jps.az.runtime.entitymanager.PolicyRuleManager;
import oracle.security.jps.az.runtime.entitymanager.PolicySetManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceManager;
import oracle.security.jps.az.runtime.entitymanager.ResourceTypeManager;
import oracle.security.jps.az.runtime.policy.ApplicationPolicy;
import oracle.security.jps.az.runtime.policy.ApplicationTargetMatcher;
import oracle.security.jps.az.runtime.util.PDPConfigInternal;

public class ApplicationPolicyImpl implements ApplicationPolicy {

    private final String name;
    private final ResourceTypeManager resourceTypes = new ResourceTypeManager();
    private final ResourceManager resources = new ResourceManager(resourceTypes);
    private final PolicyManager policies = new PolicyManager();
    private final PolicyRuleManager rules = new PolicyRuleManager(policies);
    private final PolicySetManager policySets = new PolicySetManager();
    private final ExtensionsManager extensions = new ExtensionsManager();
    private final AbstractRoleManager roles;
    private final ApplicationTargetMatcher targetMatcher = new ApplicationTargetMatcher(this);
    private boolean bound;

    public ApplicationPolicyImpl(String name) {
        this(name, new AbstractRoleManager() {
        });
    }

    protected ApplicationPolicyImpl(String name, AbstractRoleManager roles) {
        this.name = name;
        this.roles = roles;
    }

    public String getName() {
        return name;
    }

    public boolean isOutOfSync() {
        return false;
    }

    /**
     * @return whether a decision point serves the policy
     */
    public boolean isBound() {
        return bound;
    }

    /**
     * Marks the policy as served by a decision point.
     */
    public void setBoundBy(Object service) {
        this.bound = service != null;
    }

    public PDPConfigInternal getPDPConfig() {
        return new PDPConfigInternal(false);
    }

    public ApplicationTargetMatcher getApplicationTargetMatcher() {
        return targetMatcher;
    }

    public AbstractRoleManager getRuntimeApplicationRoleManager() {
        return roles;
    }

    public ExtensionsManager getRuntimeExtensionsManager() {
        return extensions;
    }

    public PolicyManager getRuntimePolicyManager() {
        return policies;
    }

    public PolicySetManager getRuntimePolicySetManager() {
        return policySets;
    }

    public ResourceManager getRuntimeResourceManager() {
        return resources;
    }

    public ResourceTypeManager getRuntimeResourceTypeManager() {
        return resourceTypes;
    }

    public PolicyRuleManager getRuntimeRuleManager() {
        return rules;
    }

    public List<RuntimePolicy> getPolicies(Subject subject, ResourceEntry resource, Set<String> actions, Object contextHandler,
                                           Map<?, ?> subjectAttributes, Map<?, ?> resourceAttributes,
                                           Map<?, ?> actionAttributes, Map<?, ?> environmentAttributes) {
        List<RuntimePolicy> list = new ArrayList<RuntimePolicy>();
        for (RuntimePolicy policy : policies.getAllPolicies()) {
            if (ApplicationTargetMatcher.isFor(policy, subject.getPrincipals()) && resource != null
                && ApplicationTargetMatcher.grants(policy, resource.getName(), actions))
                list.add(policy);
        }
        return list;
    }

    public List<RuntimePolicy> getPolicies(Grantee grantee, String resourceType, String permissionClassName, boolean typedPermission) {
        List<RuntimePolicy> list = new ArrayList<RuntimePolicy>();
        for (RuntimePolicy policy : policies.getAllPolicies()) {
            if (!ApplicationTargetMatcher.isFor(policy, grantee.getPrincipals()))
                continue;
            for (PermissionEntry permission : policy.getPermissionEntries()) {
                if (permission.getClassName() != null
                    && (permissionClassName == null || permissionClassName.equals(permission.getClassName()))) {
                    list.add(policy);
                    break;
                }
            }
        }
        return list;
    }

    public List<RuntimePolicy> getApplicablePolicies(Subject subject, ResourceTypeEntry resourceType) {
        List<RuntimePolicy> list = new ArrayList<RuntimePolicy>();
        for (RuntimePolicy policy : policies.getAllPolicies()) {
            if (ApplicationTargetMatcher.isFor(policy, subject.getPrincipals()))
                list.add(policy);
        }
        return list;
    }
}
