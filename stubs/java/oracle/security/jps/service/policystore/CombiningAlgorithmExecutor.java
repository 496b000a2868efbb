// Stand-in for the policy platform's interface of a combining algorithm: it combines the results
// recorded in the evaluation state into the result of a policy or a policy set.
package oracle.security.jps.service.policystore;

public interface CombiningAlgorithmExecutor {

    /**
     * @param ruleName the rule just evaluated, or null when all were
     */
    EvaluationState.EvaluationResult combineRule(String algorithm, String policyName, String ruleName, Object options,
                                                 EvaluationState state) throws CombiningAlgorithmException;

    /**
     * @param memberName the member just evaluated, or null when all were
     */
    EvaluationState.EvaluationResult combineSetMember(String algorithm, String setName, String memberName, Object options,
                                                      EvaluationState state) throws CombiningAlgorithmException;
}
