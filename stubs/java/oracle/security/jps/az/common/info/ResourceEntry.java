// Stand-in for the policy platform's resource: a name of a resource type, with attributes.
package oracle.security.jps.az.common.info;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceEntry {

    private final String name;
    private final String type;
    private final Map<String, AttributeEntry<?>> attributes = new LinkedHashMap<String, AttributeEntry<?>>();

    public ResourceEntry(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /** The map is the resource's own: put the attributes by name. */
    public Map<String, AttributeEntry<?>> getAttributes() {
        return attributes;
    }

    public String toString() {
        return type + ":" + name;
    }
}
