// Stand-in for the policy platform's declaration of a custom function of an application.
package oracle.security.jps.az.common.info;

public class FunctionEntry {

    private final String name;
    private final String className;

    public FunctionEntry(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
