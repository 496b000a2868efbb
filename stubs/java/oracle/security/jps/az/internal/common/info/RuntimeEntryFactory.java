// Stand-in for the policy platform's factory of transient policy entries.
package oracle.security.jps.az.internal.common.info;

import java.util.Map;

import oracle.security.jps.az.common.info.ResourceEntry;

public class RuntimeEntryFactory {

    private static final RuntimeEntryFactory INSTANCE = new RuntimeEntryFactory();

    public static RuntimeEntryFactory getInstance() {
        return INSTANCE;
    }

    public ResourceEntry newResourceEntry(String name, String displayName, String type, Map<String, ?> attributes) {
        return new ResourceEntry(name, type);
    }
}
