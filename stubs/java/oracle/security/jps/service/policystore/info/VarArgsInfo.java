// Stand-in for the policy platform's description of a function's variable arguments.
package oracle.security.jps.service.policystore.info;

/**
 * The last parameter of the function repeats, at least getMinOccurs() times.
 */
public class VarArgsInfo {

    private final int minOccurs;

    public VarArgsInfo(int minOccurs) {
        this.minOccurs = minOccurs;
    }

    public int getMinOccurs() {
        return minOccurs;
    }
}
