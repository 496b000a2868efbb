// Stand-in for the policy platform's function entry: only whether a parameter takes one value or a bag.
package oracle.security.jps.service.policystore.info;

public class FunctionEntry {

    public enum ARG_TYPE {
        SINGLE, MULTIPLE
    }
}
