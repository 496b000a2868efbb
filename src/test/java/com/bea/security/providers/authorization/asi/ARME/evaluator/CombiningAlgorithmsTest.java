/*
 * Drives the rule and policy-set combining executors over hand-built evaluation states, and checks
 * both the combined result and the lists of deciding rules or members. The rule tests go through
 * combineRules. It records one rule result at a time into a policy named p and combines after each
 * one, so the executors see results arrive as they would in the engine. The policy-set test fills
 * a set state directly and calls the set executor once per check.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.DENY;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.INDETERMINATE;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.INDETERMINATE_D;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.INDETERMINATE_P;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.NOT_APPLICABLE;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.NOT_EVALUATED;
import static oracle.security.jps.service.policystore.EvaluationState.EvaluationResult.PERMIT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import oracle.security.jps.service.policystore.CombiningAlgorithmException;
import oracle.security.jps.service.policystore.EvaluationState;
import oracle.security.jps.service.policystore.EvaluationState.EvaluationResult;

import org.junit.jupiter.api.Test;

/**
 * The combining algorithms over the results recorded in an evaluation state.
 */
class CombiningAlgorithmsTest {

    /**
     * Both executors are shared by the tests of an instance: the rule executor combines the rule
     * results of one policy, the set executor the member results of one policy set.
     */
    private final RuleCombinerExecutor rules = new RuleCombinerExecutor();
    private final PolicyCombinerExecutor sets = new PolicyCombinerExecutor();

    /**
     * Records the rule results one by one, combining after each as the engine does.
     */
    private EvaluationResult combineRules(String algorithm, EvaluationState state, EvaluationResult... results)
        throws CombiningAlgorithmException {
        // Rule results are kept per policy, so the policy state must exist before any result is
        // set; every call uses the name p, which is why each assertion needs its own new
        // EvaluationState.
        EvaluationState.PolicyState policy = state.createPolicyEvaluationState("p");
        // Returned unchanged when no results are passed, since the loop then never combines.
        EvaluationResult combined = NOT_EVALUATED;
        // The completion check lets an algorithm end the loop early: once combining has marked p
        // complete, the remaining results are never recorded, as the first-applicable test checks
        // for r2.
        for (int i = 0; i < results.length && !state.isPolicyEvaluationComplete("p"); i++) {
            policy.setRuleEvaluationResult("r" + i, results[i], null);
            // The policy is marked complete before the last combine rather than after it, so that
            // this combine already sees the policy as finished.
            if (i == results.length - 1)
                state.setPolicyEvaluationComplete("p");
            combined = rules.combineRule(algorithm, "p", "r" + i, null, state);
        }
        return combined;
    }

    @Test
    void denyOverrides() throws Exception {
        EvaluationState state = new EvaluationState("top");
        // Trace: r0 permits, r1 denies, r2 permits; the single deny outweighs both permits, and
        // only r1 is listed as a deny rule of p.
        assertEquals(DENY, combineRules("deny-overrides", state, PERMIT, DENY, PERMIT));
        assertEquals(Arrays.asList("r1"), state.getMutableDenyResultRulesForPolicy("p"));
        // An indeterminate that could only have denied, followed by a permit, gives plain
        // INDETERMINATE, because the possible deny keeps the permit from winning.
        assertEquals(INDETERMINATE, combineRules("deny-overrides", new EvaluationState("top"), INDETERMINATE_D, PERMIT));
        // An indeterminate that could only have permitted does not spoil the permit, since no deny
        // was possible.
        assertEquals(PERMIT, combineRules("deny-overrides", new EvaluationState("top"), NOT_APPLICABLE, PERMIT, INDETERMINATE_P));
        assertEquals(NOT_APPLICABLE, combineRules("deny-overrides", new EvaluationState("top"), NOT_APPLICABLE, NOT_APPLICABLE));
    }

    @Test
    void permitOverrides() throws Exception {
        EvaluationState state = new EvaluationState("top");
        // The mirror case: the permit of r1 beats the deny of r0, and r1 alone is listed as an
        // allow rule.
        assertEquals(PERMIT, combineRules("permit-overrides", state, DENY, PERMIT));
        assertEquals(Arrays.asList("r1"), state.getMutableAllowResultRulesForPolicy("p"));
        // A deny plus an indeterminate that might have permitted cannot be settled either way.
        assertEquals(INDETERMINATE, combineRules("permit-overrides", new EvaluationState("top"), DENY, INDETERMINATE_P));
        assertEquals(INDETERMINATE_D, combineRules("permit-overrides", new EvaluationState("top"), INDETERMINATE_D, NOT_APPLICABLE));
    }

    @Test
    void firstApplicableStopsAtTheFirstDecision() throws Exception {
        EvaluationState state = new EvaluationState("top");
        // r0 is passed over as not applicable and the deny of r1 decides.
        assertEquals(DENY, combineRules("first-applicable", state, NOT_APPLICABLE, DENY, PERMIT));
        // The executor itself marked p complete at r1, so the loop stopped and r2 was never
        // recorded.
        assertTrue(state.isPolicyEvaluationComplete("p"));
        assertFalse(state.getPolicyState("p").getRuleResults().containsKey("r2"));
        assertEquals(INDETERMINATE, combineRules("first-applicable", new EvaluationState("top"), INDETERMINATE_P, PERMIT));
    }

    @Test
    void onlyOneApplicableCombinesPolicySetMembersOnly() throws Exception {
        EvaluationState state = new EvaluationState("top");
        EvaluationState.PolicySetState set = state.createPolicySetEvaluationState("s");
        // a and b are recorded as policy results, while c below is recorded as a policy-set
        // result.
        set.setPolicyEvaluationResult("a", NOT_APPLICABLE, null);
        set.setPolicyEvaluationResult("b", PERMIT, null);
        assertEquals(PERMIT, sets.combineSetMember("only-one-applicable", "s", null, null, state));
        // The allow list names the deciding member in the form bP, which is how the executor
        // records it.
        assertEquals(Arrays.asList("bP"), state.getMutableAllowMembersForPolicySet("s"));
        set.setPolicySetEvaluationResult("c", DENY, null);
        // With c also applicable, two members apply at once, so only-one-applicable gives
        // INDETERMINATE.
        assertEquals(INDETERMINATE, sets.combineSetMember("only-one-applicable", "s", null, null, state));
        // The rule executor refuses only-one-applicable, because it is an algorithm for policy-set
        // members.
        assertThrows(CombiningAlgorithmException.class, () -> combineRules("only-one-applicable", new EvaluationState("top"), PERMIT));
    }
}
