// Stand-in for the policy platform's condition expression: a function applied to its arguments.
// An argument is an Expression, an AttributeEntry (the request's attribute of that name, or the
// values it holds) or a DataType value.
package oracle.security.jps.az.common.info;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {

    private final String functionName;
    private final List<Object> arguments;

    public Expression(String functionName, Object... arguments) {
        this.functionName = functionName;
        this.arguments = new ArrayList<Object>(Arrays.asList(arguments));
    }

    public String getFunctionName() {
        return functionName;
    }

    public List<Object> getArguments() {
        return arguments;
    }

    public String toString() {
        return functionName + arguments;
    }
}
