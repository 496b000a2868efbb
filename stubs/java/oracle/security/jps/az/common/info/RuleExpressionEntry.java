// Stand-in for the policy platform's condition of a rule, typed by its result.
package oracle.security.jps.az.common.info;

import oracle.security.jps.service.policystore.info.DataType;

public class RuleExpressionEntry<T extends DataType> {

    private final Expression expression;

    public RuleExpressionEntry(Expression expression) {
        this.expression = expression;
    }

    public Expression getExpressionComp() {
        return expression;
    }
}
