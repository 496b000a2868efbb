// Stand-in for the policy platform's obligation of a policy or rule: a name and its assignments.
package oracle.security.jps.az.common.info;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.service.policystore.info.DataType;

public class ObligationEntry {

    private final String name;
    private final List<AttributeAssignment<? extends DataType>> assignments;

    public ObligationEntry(String name, List<AttributeAssignment<? extends DataType>> assignments) {
        this.name = name;
        this.assignments = new ArrayList<AttributeAssignment<? extends DataType>>(assignments);
    }

    public String getName() {
        return name;
    }

    public List<AttributeAssignment<? extends DataType>> getAttributeAssignments() {
        return assignments;
    }
}
