// Stand-in for the policy platform's target matcher: a policy matches a request when it is for one of
// the request's principals (or for everyone) and has a permission on the resource for one of the
// requested actions. Policy sets and rules have no target of their own here.
package oracle.security.jps.az.runtime.policy;

import java.security.Principal;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.PolicySetMember;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimePolicySet;
import oracle.security.jps.az.common.policy.TargetResult;
import oracle.security.jps.az.common.policy.XACMLResult;
import oracle.security.jps.service.policystore.PolicyStoreException;

public class ApplicationTargetMatcher {

    private final ApplicationPolicy application;

    public ApplicationTargetMatcher(ApplicationPolicy application) {
        this.application = application;
    }

    /**
     * @return the application's top policy set, or one of all its policies combined by deny-overrides
     */
    public RuntimePolicySet getApplicablePolicySet(PDPEvaluationContext context) {
        RuntimePolicySet set = application.getRuntimePolicySetManager().getDefaultPolicySet();
        if (set != null)
            return set;
        java.util.List<PolicySetMember> members = new java.util.ArrayList<PolicySetMember>();
        for (RuntimePolicy policy : application.getRuntimePolicyManager().getAllPolicies())
            members.add(new PolicySetMember(policy.getName(), PolicySetMember.PolicySetMemberType.POLICY));
        return new RuntimePolicySet(application.getName(), null, members, true);
    }

    public TargetResult matchTargetForPolicySet(PDPEvaluationContext context, String name) {
        return new TargetResult(name, XACMLResult.MATCH, null);
    }

    public TargetResult matchTargetForPolicyRule(PDPEvaluationContext context, String name) {
        return new TargetResult(name, XACMLResult.MATCH, null);
    }

    public TargetResult matchTargetForPolicy(PDPEvaluationContext context, String name) {
        RuntimePolicy policy;
        try {
            policy = application.getRuntimePolicyManager().getPolicy(name);
        } catch (PolicyStoreException e) {
            return null;
        }
        Set<Principal> principals = context.getIncomingPrincipalsHashMap();
        ResourceEntry resource = context.getResourceEntry();
        boolean match = isFor(policy, principals) && resource != null
            && grants(policy, resource.getName(), context.getActions());
        return new TargetResult(name, match ? XACMLResult.MATCH : XACMLResult.NO_MATCH, null);
    }

    /**
     * @return whether the policy is for everyone or for one of the principals
     */
    public static boolean isFor(RuntimePolicy policy, Collection<Principal> principals) {
        return policy.getPrincipals().isEmpty()
            || !Collections.disjoint(policy.getPrincipals(), principals == null ? Collections.<Principal>emptySet() : principals);
    }

    /**
     * @return whether the policy has a permission on the resource for one of the actions
     */
    public static boolean grants(RuntimePolicy policy, String resourceName, Set<String> actions) {
        for (PermissionEntry permission : policy.getPermissionEntries()) {
            if (permission.getClassName() != null)
                continue;
            boolean nameMatches = permission.getResourceNameExpression() == null
                ? resourceName.equals(permission.getTargetName())
                : Pattern.matches(permission.getResourceNameExpression().getExpression(), resourceName);
            if (nameMatches && (permission.isAllActionAllowed() || actions == null
                || !Collections.disjoint(permission.getActionSet(), actions)))
                return true;
        }
        return false;
    }
}
