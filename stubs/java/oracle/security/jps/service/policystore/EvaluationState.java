// Stand-in for the policy platform's record of one evaluation: the results of the rules, policies
// and policy sets evaluated so far, which of them decided, and the obligations and advices they gave.
package oracle.security.jps.service.policystore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.az.common.policy.MissingAttributeDetail;

public class EvaluationState {

    public enum EvaluationResult {
        PERMIT, DENY, NOT_APPLICABLE, INDETERMINATE, INDETERMINATE_P, INDETERMINATE_D, NOT_EVALUATED
    }

    public enum RuleEffect {
        ALLOW, DENY
    }

    public enum ErrorType {
        MISSING_ATTRIBUTE, PROCESSING_ERROR
    }

    public static class BaseState {
        private MissingAttributeDetail missingAttrDetail;

        public MissingAttributeDetail getMissingAttrDetail() {
            return missingAttrDetail;
        }

        public void setMissingAttrDetail(MissingAttributeDetail missingAttrDetail) {
            this.missingAttrDetail = missingAttrDetail;
        }
    }

    public static class RuleState extends BaseState {
        private final RuleEffect effect;
        private EvaluationResult result = EvaluationResult.NOT_EVALUATED;
        private ErrorType errorType;
        private Exception error;

        RuleState(RuleEffect effect) {
            this.effect = effect;
        }

        public RuleEffect getEffect() {
            return effect;
        }

        public void setEvaluationResult(EvaluationResult result) {
            this.result = result;
        }

        public void setError(ErrorType errorType, Exception error) {
            this.errorType = errorType;
            this.error = error;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        public Exception getError() {
            return error;
        }
    }

    public class PolicyState extends BaseState {
        private final Map<String, EvaluationResult> ruleResults = new LinkedHashMap<String, EvaluationResult>();

        public void setRuleEvaluationResult(String ruleName, EvaluationResult result, RuleState state) {
            ruleResults.put(ruleName, result);
            EvaluationState.this.ruleResults.put(ruleName, result);
        }

        /**
         * @return the results of the policy's rules by name, in the order evaluated
         */
        public Map<String, EvaluationResult> getRuleResults() {
            return ruleResults;
        }
    }

    public class PolicySetState extends BaseState {
        private final Map<String, EvaluationResult> memberResults = new LinkedHashMap<String, EvaluationResult>();

        public void setPolicyEvaluationResult(String name, EvaluationResult result, PolicyState state) {
            memberResults.put(name + POLICY_SUFFIX, result);
            policyResults.put(name, result);
        }

        public void setPolicySetEvaluationResult(String name, EvaluationResult result, PolicySetState state) {
            memberResults.put(name + SET_SUFFIX, result);
            setResults.put(name, result);
        }

        /** Counts a policy evaluated before, in another set, as a member of this one. */
        public void addEvaluatedPolicy(String name) {
            memberResults.put(name + POLICY_SUFFIX, getResultForPolicy(name));
        }

        public void addEvaluatedPolicySet(String name) {
            memberResults.put(name + SET_SUFFIX, getResultForPolicySet(name));
        }

        /**
         * @return the results of the members by name, a policy's followed by P and a set's by S
         */
        public Map<String, EvaluationResult> getMemberResults() {
            return memberResults;
        }
    }

    public static class AttributeValueHolder {
        private final Object value;
        private final String category;
        private final String issuer;

        public AttributeValueHolder(Object value, String category, String issuer) {
            this.value = value;
            this.category = category;
            this.issuer = issuer;
        }

        public Object getValue() {
            return value;
        }

        public String getCategory() {
            return category;
        }

        public String getIssuer() {
            return issuer;
        }
    }

    public static class ObligationsAdviceHolder {
        private final Map<String, Map<String, AttributeValueHolder>> obligations = new LinkedHashMap<String, Map<String, AttributeValueHolder>>();
        private final Map<String, Map<String, AttributeValueHolder>> advices = new LinkedHashMap<String, Map<String, AttributeValueHolder>>();

        /** The maps are the holder's own: put the assignments by obligation name. */
        public Map<String, Map<String, AttributeValueHolder>> getObligations() {
            return obligations;
        }

        public Map<String, Map<String, AttributeValueHolder>> getAdvices() {
            return advices;
        }
    }

    public static final String POLICY_SUFFIX = "P";
    public static final String SET_SUFFIX = "S";

    private final String defaultSetName;
    private EvaluationResult result = EvaluationResult.NOT_EVALUATED;
    private final Map<String, EvaluationResult> ruleResults = new HashMap<String, EvaluationResult>();
    private final Map<String, EvaluationResult> policyResults = new HashMap<String, EvaluationResult>();
    private final Map<String, EvaluationResult> setResults = new HashMap<String, EvaluationResult>();
    private final Map<String, PolicyState> policyStates = new HashMap<String, PolicyState>();
    private final Map<String, PolicySetState> setStates = new HashMap<String, PolicySetState>();
    private final Set<String> completePolicies = new HashSet<String>();
    private final Set<String> completeSets = new HashSet<String>();
    private final Map<String, List<String>> allowMembers = new HashMap<String, List<String>>();
    private final Map<String, List<String>> denyMembers = new HashMap<String, List<String>>();
    private final Map<String, List<String>> allowRules = new HashMap<String, List<String>>();
    private final Map<String, List<String>> denyRules = new HashMap<String, List<String>>();
    private final Map<String, ObligationsAdviceHolder> holders = new HashMap<String, ObligationsAdviceHolder>();

    /**
     * @param defaultSetName the application's top policy set
     */
    public EvaluationState(String defaultSetName) {
        this.defaultSetName = defaultSetName;
    }

    public PolicySetState createPolicySetEvaluationState(String name) {
        PolicySetState state = new PolicySetState();
        setStates.put(name, state);
        return state;
    }

    public PolicyState createPolicyEvaluationState(String name) {
        PolicyState state = new PolicyState();
        policyStates.put(name, state);
        return state;
    }

    public RuleState createRuleEvaluationState(String name, RuleEffect effect) {
        return new RuleState(effect);
    }

    public PolicyState getPolicyState(String name) {
        return policyStates.get(name);
    }

    public PolicySetState getPolicySetState(String name) {
        return setStates.get(name);
    }

    public BaseState getDefaultSetState() {
        return setStates.get(defaultSetName);
    }

    public EvaluationResult getResultForRule(String name) {
        return resultOf(ruleResults, name);
    }

    public EvaluationResult getResultForPolicy(String name) {
        return resultOf(policyResults, name);
    }

    public EvaluationResult getResultForPolicySet(String name) {
        return resultOf(setResults, name);
    }

    private static EvaluationResult resultOf(Map<String, EvaluationResult> results, String name) {
        EvaluationResult result = results.get(name);
        return result == null ? EvaluationResult.NOT_EVALUATED : result;
    }

    /** Replaces the recorded result of a policy, in every set that has it as a member. */
    public void changePolicyEvaluationResult(String name, EvaluationResult result) {
        policyResults.put(name, result);
        for (PolicySetState state : setStates.values()) {
            if (state.memberResults.containsKey(name + POLICY_SUFFIX))
                state.memberResults.put(name + POLICY_SUFFIX, result);
        }
    }

    /**
     * @return whether the set's evaluation began and its result is not yet recorded
     */
    public boolean isPolicySetUnderEvaluation(String name) {
        return setStates.containsKey(name) && !setResults.containsKey(name) && !completeSets.contains(name);
    }

    public void setPolicyEvaluationComplete(String name) {
        completePolicies.add(name);
    }

    public boolean isPolicyEvaluationComplete(String name) {
        return completePolicies.contains(name);
    }

    public void setPolicySetEvaluationComplete(String name) {
        completeSets.add(name);
    }

    public boolean isPolicySetEvaluationComplete(String name) {
        return completeSets.contains(name);
    }

    public void setEvaluationComplete(EvaluationResult result) {
        this.result = result;
        setResults.put(defaultSetName, result);
    }

    public EvaluationResult getEvaluationResult() {
        return result;
    }

    /** The lists are the state's own: the combining algorithms fill them with the deciding members. */
    public List<String> getMutableAllowMembersForPolicySet(String name) {
        return listOf(allowMembers, name);
    }

    public List<String> getMutableDenyMembersForPolicySet(String name) {
        return listOf(denyMembers, name);
    }

    public List<String> getMutableAllowResultRulesForPolicy(String name) {
        return listOf(allowRules, name);
    }

    public List<String> getMutableDenyResultRulesForPolicy(String name) {
        return listOf(denyRules, name);
    }

    private static List<String> listOf(Map<String, List<String>> lists, String name) {
        List<String> list = lists.get(name);
        if (list == null)
            lists.put(name, list = new ArrayList<String>());
        return list;
    }

    /**
     * @param type 0 for a rule, 1 for a policy, 2 for a policy set
     * @return the obligations and advices that the entity gave with the result
     */
    public ObligationsAdviceHolder getObligationsAdviceHolder(EvaluationResult result, String name, int type) {
        String key = result + "/" + type + "/" + name;
        ObligationsAdviceHolder holder = holders.get(key);
        if (holder == null)
            holders.put(key, holder = new ObligationsAdviceHolder());
        return holder;
    }
}
