package com.bea.security.providers.authorization.asi.ARME.evaluator;

import java.util.List;
import java.util.Map;

import oracle.security.jps.az.common.info.CombiningAlgorithmEntry;
import oracle.security.jps.service.policystore.CombiningAlgorithmException;
import oracle.security.jps.service.policystore.CombiningAlgorithmExecutor;
import oracle.security.jps.service.policystore.EvaluationState;
import oracle.security.jps.service.policystore.EvaluationState.EvaluationResult;

/**
 * Combines the results of the rules of a policy: deny-overrides, permit-overrides or
 * first-applicable. The results so far decide the policy early where they can (a deny for
 * deny-overrides, a permit for permit-overrides, the first applicable rule); the policy is
 * then complete and the rules that decided it are recorded.
 */
public class RuleCombinerExecutor implements CombiningAlgorithmExecutor {

    public EvaluationResult combineRule(String algorithm, final String policyName, String ruleName, Object options,
                                        final EvaluationState state) throws CombiningAlgorithmException {
        EvaluationState.PolicyState policyState = state.getPolicyState(policyName);
        if (policyState == null)
            throw new CombiningAlgorithmException("policy " + policyName + " is not under evaluation");
        return combine(algorithm, policyState.getRuleResults(), ruleName == null || state.isPolicyEvaluationComplete(policyName),
                       state.getMutableAllowResultRulesForPolicy(policyName),
                       state.getMutableDenyResultRulesForPolicy(policyName), false, new Runnable() {
                           public void run() {
                               state.setPolicyEvaluationComplete(policyName);
                           }
                       });
    }

    public EvaluationResult combineSetMember(String algorithm, String setName, String memberName, Object options,
                                             EvaluationState state) throws CombiningAlgorithmException {
        throw new CombiningAlgorithmException("rules are combined, not policy set members");
    }

    /**
     * @param results the results so far, by name, in the order evaluated
     * @param all whether every member was evaluated
     * @param allow filled with the names whose permit decided
     * @param deny filled with the names whose deny decided
     * @param complete called when the results decide early
     * @return the combined result; NOT_EVALUATED if more results are needed
     */
    static EvaluationResult combine(String algorithm, Map<String, EvaluationResult> results, boolean all, List<String> allow,
                                    List<String> deny, boolean onlyOneAllowed, Runnable complete)
        throws CombiningAlgorithmException {
        allow.clear();
        deny.clear();
        EvaluationResult result;
        if (CombiningAlgorithmEntry.BuiltInCombiner.DENY_OVERRIDES.getName().equals(algorithm))
            result = overrides(results, EvaluationResult.DENY, EvaluationResult.PERMIT, all, complete);
        else if (CombiningAlgorithmEntry.BuiltInCombiner.PERMIT_OVERRIDES.getName().equals(algorithm))
            result = overrides(results, EvaluationResult.PERMIT, EvaluationResult.DENY, all, complete);
        else if (CombiningAlgorithmEntry.BuiltInCombiner.FIRST_APPLICABLE.getName().equals(algorithm))
            result = firstApplicable(results, all, complete);
        else if (onlyOneAllowed && CombiningAlgorithmEntry.BuiltInCombiner.ONLY_ONE_APPLICABLE.getName().equals(algorithm))
            result = onlyOneApplicable(results, all);
        else
            throw new CombiningAlgorithmException("unknown combining algorithm " + algorithm);
        if (result == EvaluationResult.PERMIT || result == EvaluationResult.DENY) {
            boolean first = CombiningAlgorithmEntry.BuiltInCombiner.FIRST_APPLICABLE.getName().equals(algorithm);
            for (Map.Entry<String, EvaluationResult> entry : results.entrySet()) {
                if (entry.getValue() == result) {
                    (result == EvaluationResult.PERMIT ? allow : deny).add(entry.getKey());
                    if (first)
                        break;
                }
            }
        }
        return result;
    }

    /**
     * The overriding effect wins as soon as it appears; otherwise an undecided result that
     * could have been the overriding effect makes the whole undecided.
     */
    private static EvaluationResult overrides(Map<String, EvaluationResult> results, EvaluationResult winner,
                                              EvaluationResult other, boolean all, Runnable complete) {
        if (results.containsValue(winner)) {
            complete.run();
            return winner;
        }
        if (!all)
            return EvaluationResult.NOT_EVALUATED;
        EvaluationResult undecidedWinner = winner == EvaluationResult.DENY ? EvaluationResult.INDETERMINATE_D : EvaluationResult.INDETERMINATE_P;
        EvaluationResult undecidedOther = winner == EvaluationResult.DENY ? EvaluationResult.INDETERMINATE_P : EvaluationResult.INDETERMINATE_D;
        boolean undecided = results.containsValue(EvaluationResult.INDETERMINATE);
        boolean undecidedW = results.containsValue(undecidedWinner);
        boolean undecidedO = results.containsValue(undecidedOther);
        boolean otherFound = results.containsValue(other);
        if (undecided || (undecidedW && (undecidedO || otherFound)))
            return EvaluationResult.INDETERMINATE;
        if (undecidedW)
            return undecidedWinner;
        if (otherFound)
            return other;
        if (undecidedO)
            return undecidedOther;
        return EvaluationResult.NOT_APPLICABLE;
    }

    /**
     * The first result that is not NOT_APPLICABLE decides.
     */
    private static EvaluationResult firstApplicable(Map<String, EvaluationResult> results, boolean all, Runnable complete) {
        for (EvaluationResult result : results.values()) {
            if (result == EvaluationResult.NOT_APPLICABLE || result == EvaluationResult.NOT_EVALUATED)
                continue;
            complete.run();
            return result == EvaluationResult.PERMIT || result == EvaluationResult.DENY ? result : EvaluationResult.INDETERMINATE;
        }
        return all ? EvaluationResult.NOT_APPLICABLE : EvaluationResult.NOT_EVALUATED;
    }

    /**
     * Exactly one applicable member decides; more than one, or an undecided one, leave the whole undecided.
     */
    private static EvaluationResult onlyOneApplicable(Map<String, EvaluationResult> results, boolean all) {
        EvaluationResult applicable = EvaluationResult.NOT_APPLICABLE;
        for (EvaluationResult result : results.values()) {
            if (result == EvaluationResult.NOT_APPLICABLE || result == EvaluationResult.NOT_EVALUATED)
                continue;
            if (applicable != EvaluationResult.NOT_APPLICABLE || (result != EvaluationResult.PERMIT && result != EvaluationResult.DENY))
                return EvaluationResult.INDETERMINATE;
            applicable = result;
        }
        return applicable;
    }
}
