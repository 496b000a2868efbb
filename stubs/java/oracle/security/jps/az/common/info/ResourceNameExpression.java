// Stand-in for the policy platform's pattern of resource names (a regular expression).
package oracle.security.jps.az.common.info;

public class ResourceNameExpression {

    private final String expression;

    public ResourceNameExpression(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }
}
