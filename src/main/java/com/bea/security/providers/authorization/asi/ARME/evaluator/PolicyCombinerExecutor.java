/*
 * Combines the results of policy set members for the policy store's combining-algorithm callbacks,
 * using the shared logic in RuleCombinerExecutor. combineSetMember reads the set's evaluation
 * state and passes the combiner its member results, its mutable allow and deny member collections,
 * and a callback that marks the set complete.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import oracle.security.jps.service.policystore.CombiningAlgorithmException;
import oracle.security.jps.service.policystore.CombiningAlgorithmExecutor;
import oracle.security.jps.service.policystore.EvaluationState;
import oracle.security.jps.service.policystore.EvaluationState.EvaluationResult;

/**
 * Combines the results of the members of a policy set: deny-overrides, permit-overrides,
 * first-applicable or only-one-applicable, as {@link RuleCombinerExecutor} combines rules.
 */
public class PolicyCombinerExecutor implements CombiningAlgorithmExecutor {

    public EvaluationResult combineRule(String algorithm, String policyName, String ruleName, Object options,
                                        EvaluationState state) throws CombiningAlgorithmException {
        // Only set members are combined here, so every call for a rule fails.
        throw new CombiningAlgorithmException("policy set members are combined, not rules");
    }

    public EvaluationResult combineSetMember(String algorithm, final String setName, String memberName, Object options,
                                             final EvaluationState state) throws CombiningAlgorithmException {
        EvaluationState.PolicySetState setState = state.getPolicySetState(setName);
        // A set with no evaluation state is rejected here instead of passing null on to the
        // combiner.
        if (setState == null)
            throw new CombiningAlgorithmException("policy set " + setName + " is not under evaluation");
        // A null member name counts the same as a set already marked complete.
        return RuleCombinerExecutor.combine(algorithm, setState.getMemberResults(), memberName == null || state.isPolicySetEvaluationComplete(setName),
                                            state.getMutableAllowMembersForPolicySet(setName),
                                            state.getMutableDenyMembersForPolicySet(setName), true,
                                            new Runnable() {
                                                public void run() {
                                                    // Changes the shared state, so later calls for this
                                                    // set see it as complete.
                                                    state.setPolicySetEvaluationComplete(setName);
                                                }
                                            });
    }
}
