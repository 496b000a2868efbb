// Stand-in for the policy platform's advice of a policy or rule: like an obligation, but the client
// may ignore it.
package oracle.security.jps.az.common.info;

import java.util.List;

import oracle.security.jps.service.policystore.info.DataType;

public class AdviceEntry extends ObligationEntry {

    public AdviceEntry(String name, List<AttributeAssignment<? extends DataType>> assignments) {
        super(name, assignments);
    }
}
