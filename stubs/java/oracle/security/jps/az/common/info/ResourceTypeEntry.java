// Stand-in for the policy platform's resource type: its actions and how its resource names nest.
package oracle.security.jps.az.common.info;

import java.util.LinkedHashSet;
import java.util.Set;

public class ResourceTypeEntry {

    private final String name;
    private final Set<String> actions;
    private final String allAction;
    private final boolean hierarchical;
    private final char delimiter;

    /**
     * @param allAction the action that stands for all actions, or null
     * @param hierarchical whether a resource name is a path of parents joined by the delimiter
     */
    public ResourceTypeEntry(String name, Set<String> actions, String allAction, boolean hierarchical, char delimiter) {
        this.name = name;
        this.actions = new LinkedHashSet<String>(actions);
        this.allAction = allAction;
        this.hierarchical = hierarchical;
        this.delimiter = delimiter;
    }

    public String getName() {
        return name;
    }

    public Set<String> getActions() {
        return actions;
    }

    public String getAllAction() {
        return allAction;
    }

    public boolean isHierarchicalResource() {
        return hierarchical;
    }

    public char getResourceNameDelimiter() {
        return delimiter;
    }
}
