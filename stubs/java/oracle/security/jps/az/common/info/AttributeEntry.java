// Stand-in for the policy platform's attribute: a name with one value or a bag of values; without
// values it refers to the attribute of the request by its name.
package oracle.security.jps.az.common.info;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.service.policystore.info.DataType;

public class AttributeEntry<T extends DataType> {

    private final String name;
    private final List<T> values;

    /**
     * @param values the values; none for a reference to the request's attribute
     */
    @SafeVarargs
    public AttributeEntry(String name, T... values) {
        this.name = name;
        this.values = new ArrayList<T>(java.util.Arrays.asList(values));
    }

    public String getName() {
        return name;
    }

    public boolean isSingleValue() {
        return values.size() == 1;
    }

    /**
     * @return the first value, or null
     */
    public T getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    public List<T> getMultipleValues() {
        return values;
    }

    public String toString() {
        return name + (values.isEmpty() ? "" : "=" + values);
    }
}
