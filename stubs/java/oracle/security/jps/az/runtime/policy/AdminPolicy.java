// Stand-in for the policy platform's administration policy.
package oracle.security.jps.az.runtime.policy;

public interface AdminPolicy extends ApplicationPolicy {
}
