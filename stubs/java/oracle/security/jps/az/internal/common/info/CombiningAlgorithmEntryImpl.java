// Stand-in for the policy platform's combining algorithm entry.
package oracle.security.jps.az.internal.common.info;

import oracle.security.jps.az.common.info.CombiningAlgorithmEntry;

public class CombiningAlgorithmEntryImpl implements CombiningAlgorithmEntry {

    private final String name;
    private final FREQUENCY frequency;

    public CombiningAlgorithmEntryImpl(String name, String displayName, String description, String className,
                                       FREQUENCY frequency, USAGE usage) {
        this.name = name;
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    public FREQUENCY getExecutionFrequency() {
        return frequency;
    }
}
