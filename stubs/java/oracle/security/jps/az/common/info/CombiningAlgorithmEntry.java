// Stand-in for the policy platform's combining algorithm: how the results of the rules of a policy,
// or of the members of a policy set, make one result.
package oracle.security.jps.az.common.info;

public interface CombiningAlgorithmEntry {

    /** Whether the results are combined after each evaluation or once after all of them. */
    enum FREQUENCY {
        AFTER_EVERY_EVALUATION, AFTER_ALL_EVALUATIONS
    }

    /** Whether an algorithm combines rules and policies, or policies only. */
    enum USAGE {
        RULES_AND_POLICIES, POLICIES
    }

    enum BuiltInCombiner {
        DENY_OVERRIDES("deny-overrides", FREQUENCY.AFTER_EVERY_EVALUATION, USAGE.RULES_AND_POLICIES),
        PERMIT_OVERRIDES("permit-overrides", FREQUENCY.AFTER_EVERY_EVALUATION, USAGE.RULES_AND_POLICIES),
        FIRST_APPLICABLE("first-applicable", FREQUENCY.AFTER_EVERY_EVALUATION, USAGE.RULES_AND_POLICIES),
        ONLY_ONE_APPLICABLE("only-one-applicable", FREQUENCY.AFTER_ALL_EVALUATIONS, USAGE.POLICIES);

        private final String name;
        private final FREQUENCY frequency;
        private final USAGE usage;

        BuiltInCombiner(String name, FREQUENCY frequency, USAGE usage) {
            this.name = name;
            this.frequency = frequency;
            this.usage = usage;
        }

        public String getName() {
            return name;
        }

        public FREQUENCY getExecutionFrequency() {
            return frequency;
        }

        public USAGE getAlgorithmUsage() {
            return usage;
        }
    }

    String getName();

    FREQUENCY getExecutionFrequency();
}
