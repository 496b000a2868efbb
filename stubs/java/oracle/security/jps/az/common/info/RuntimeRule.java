// Stand-in for the policy platform's rule: an effect under a condition, with obligations and advices.
package oracle.security.jps.az.common.info;

import java.util.List;

import oracle.security.jps.service.policystore.info.OpssBoolean;

public class RuntimeRule extends ObligationsAdvicesHolder {

    public enum EffectType {
        GRANT, DENY
    }

    private final String name;
    private final EffectType effect;
    private final RuleExpressionEntry<OpssBoolean> condition;

    /**
     * @param condition the condition, or null for a rule that always applies
     */
    public RuntimeRule(String name, EffectType effect, RuleExpressionEntry<OpssBoolean> condition) {
        this.name = name;
        this.effect = effect;
        this.condition = condition;
    }

    public String getName() {
        return name;
    }

    public String getUniqueName() {
        return name;
    }

    public EffectType getEffect() {
        return effect;
    }

    public RuleExpressionEntry<OpssBoolean> getCondition() {
        return condition;
    }

    /**
     * @return the obligations given with the rule's effect
     */
    public List<ObligationEntry> getObligations() {
        return effect == EffectType.GRANT ? getGrantObligations() : getDenyObligations();
    }

    public String toString() {
        return name + " " + effect + (condition == null ? "" : " if " + condition.getExpressionComp());
    }
}
