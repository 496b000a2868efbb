// Stand-in for the policy platform's assignment of an obligation or advice: a fixed value, or the
// value of an attribute of the request.
package oracle.security.jps.az.common.info;

import oracle.security.jps.service.policystore.info.DataType;

public class AttributeAssignment<T extends DataType> {

    private final String name;
    private final T value;
    private final AttributeEntry<T> attribute;

    public AttributeAssignment(String name, T value) {
        this(name, value, null);
    }

    /**
     * @param attribute the attribute whose value the assignment takes when it has no value
     */
    public AttributeAssignment(String name, T value, AttributeEntry<T> attribute) {
        this.name = name;
        this.value = value;
        this.attribute = attribute;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public AttributeEntry<T> getAttribute() {
        return attribute;
    }
}
