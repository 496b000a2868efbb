// Stand-in for the policy platform's policy sets of an application, kept in memory.
package oracle.security.jps.az.runtime.entitymanager;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.security.jps.az.common.info.RuntimePolicySet;

public class PolicySetManager {

    private final Map<String, RuntimePolicySet> sets = new LinkedHashMap<String, RuntimePolicySet>();

    /** The application's top set is the one marked as default. */
    public void add(RuntimePolicySet set) {
        sets.put(set.getName(), set);
    }

    /**
     * @return the set, or null
     */
    public RuntimePolicySet getPolicySet(String name) {
        return sets.get(name);
    }

    /**
     * @return the application's top set, or null
     */
    public RuntimePolicySet getDefaultPolicySet() {
        for (RuntimePolicySet set : sets.values()) {
            if (set.isDefaultPolicySet())
                return set;
        }
        return null;
    }
}
