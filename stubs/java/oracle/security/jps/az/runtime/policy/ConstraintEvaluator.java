// Stand-in for the policy platform's interface of the evaluator of policy conditions.
package oracle.security.jps.az.runtime.policy;

public interface ConstraintEvaluator {
}
