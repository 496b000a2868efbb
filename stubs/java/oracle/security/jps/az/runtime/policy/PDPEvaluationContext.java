// Stand-in for the policy platform's view of a request being evaluated.
package oracle.security.jps.az.runtime.policy;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuntimePolicySet;
import oracle.security.jps.az.internal.common.grantee.Grantee;

public interface PDPEvaluationContext {

    Subject getSubject();

    Grantee getGrantee();

    ResourceEntry getResourceEntry();

    ResourceTypeEntry getResourceTypeEntry();

    Set<String> getActions();

    Object getEvalSession();

    ConstraintEvaluator getCallbackConstraintEvaluator();

    /**
     * @return the principals of the request, with the roles it holds
     */
    HashSet<Principal> getIncomingPrincipalsHashMap();

    Object getExtendedContextObject();

    RuntimePolicySet getDefaultRuntimePolicySet();
}
