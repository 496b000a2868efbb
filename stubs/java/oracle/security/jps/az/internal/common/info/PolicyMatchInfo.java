// Stand-in for the policy platform's per-thread record of the target matches of a debugged request.
package oracle.security.jps.az.internal.common.info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyMatchInfo {

    private static final ThreadLocal<PolicyMatchInfo> INSTANCE = new ThreadLocal<PolicyMatchInfo>();

    private final Map<String, List<?>> ruleTargetMatchRecords = new HashMap<String, List<?>>();

    public static void initializePolicyMatchInfoInstance() {
        INSTANCE.set(new PolicyMatchInfo());
    }

    public static PolicyMatchInfo getPolicyMatchInfoInstance() {
        PolicyMatchInfo info = INSTANCE.get();
        if (info == null)
            INSTANCE.set(info = new PolicyMatchInfo());
        return info;
    }

    public static void clearPolicyMatchInfoInstance() {
        INSTANCE.remove();
    }

    /**
     * @return the target matches by rule name
     */
    public Map<String, List<?>> getPolicyRuleTargetMatchRecords() {
        return ruleTargetMatchRecords;
    }
}
