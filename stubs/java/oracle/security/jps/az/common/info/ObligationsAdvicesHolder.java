// Stand-in for the policy platform's holder of the obligations and advices given on a grant or a deny.
package oracle.security.jps.az.common.info;

import java.util.ArrayList;
import java.util.List;

public class ObligationsAdvicesHolder {

    private final List<ObligationEntry> grantObligations = new ArrayList<ObligationEntry>();
    private final List<ObligationEntry> denyObligations = new ArrayList<ObligationEntry>();
    private final List<AdviceEntry> grantAdvices = new ArrayList<AdviceEntry>();
    private final List<AdviceEntry> denyAdvices = new ArrayList<AdviceEntry>();

    /** The lists are the holder's own: add to them. */
    public List<ObligationEntry> getGrantObligations() {
        return grantObligations;
    }

    public List<ObligationEntry> getDenyObligations() {
        return denyObligations;
    }

    public List<AdviceEntry> getGrantAdvices() {
        return grantAdvices;
    }

    public List<AdviceEntry> getDenyAdvices() {
        return denyAdvices;
    }
}
