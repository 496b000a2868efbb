// Stand-in for the policy platform's permission of a policy: actions on a resource (by name or by
// a name pattern), or a Java permission by its class name.
package oracle.security.jps.az.common.info;

import java.security.Permission;
import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionEntry {

    private final String className;
    private final String targetName;
    private final ResourceNameExpression resourceNameExpression;
    private final Set<String> actions;

    /**
     * @param className the Java permission class, or null for a resource permission
     * @param targetName the resource name, or the permission's target name
     * @param resourceNameExpression the pattern of the resource names, or null
     * @param actions the actions; null for all actions
     */
    public PermissionEntry(String className, String targetName, ResourceNameExpression resourceNameExpression, Set<String> actions) {
        this.className = className;
        this.targetName = targetName;
        this.resourceNameExpression = resourceNameExpression;
        this.actions = actions == null ? null : new LinkedHashSet<String>(actions);
    }

    public String getClassName() {
        return className;
    }

    public String getTargetName() {
        return targetName;
    }

    public ResourceNameExpression getResourceNameExpression() {
        return resourceNameExpression;
    }

    public boolean isAllActionAllowed() {
        return actions == null;
    }

    public Set<String> getActionSet() {
        return actions == null ? new LinkedHashSet<String>() : actions;
    }

    /**
     * @return the Java permission of the class, made from the target name and the actions
     */
    public Permission getPermission() {
        try {
            Class<?> type = Class.forName(className);
            if (actions == null || actions.isEmpty())
                return (Permission)type.getConstructor(String.class).newInstance(targetName);
            return (Permission)type.getConstructor(String.class, String.class).newInstance(targetName, String.join(",", actions));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make permission " + className + "(" + targetName + ")", e);
        }
    }
}
