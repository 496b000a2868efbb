// Stand-in for the policy platform's policy set: policies and policy sets combined by an algorithm.
package oracle.security.jps.az.common.info;

import java.util.ArrayList;
import java.util.List;

public class RuntimePolicySet extends ObligationsAdvicesHolder {

    private final String name;
    private final String combiningAlgorithm;
    private final List<PolicySetMember> members;
    private final boolean defaultPolicySet;

    /**
     * @param combiningAlgorithm the name of the algorithm, or null for deny-overrides
     * @param defaultPolicySet whether the set is the application's top set
     */
    public RuntimePolicySet(String name, String combiningAlgorithm, List<PolicySetMember> members, boolean defaultPolicySet) {
        this.name = name;
        this.combiningAlgorithm = combiningAlgorithm;
        this.members = new ArrayList<PolicySetMember>(members);
        this.defaultPolicySet = defaultPolicySet;
    }

    public String getName() {
        return name;
    }

    public String getCombiningAlgorithm() {
        return combiningAlgorithm;
    }

    public List<PolicySetMember> getMembers() {
        return members;
    }

    public boolean isDefaultPolicySet() {
        return defaultPolicySet;
    }
}
