// Stand-in for the policy platform's bag of values.
package oracle.security.jps.service.policystore.info;

import java.util.ArrayList;
import java.util.List;

public class ValueCollection {

    private List<? extends DataType> values = new ArrayList<DataType>();

    public void setValues(List<? extends DataType> values) {
        this.values = values;
    }

    public List<? extends DataType> getValues() {
        return values;
    }
}
