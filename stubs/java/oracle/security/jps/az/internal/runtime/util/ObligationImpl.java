// Stand-in for the policy platform's obligation.
package oracle.security.jps.az.internal.runtime.util;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.security.jps.az.Obligation;

public class ObligationImpl implements Obligation {

    private final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public ObligationImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
