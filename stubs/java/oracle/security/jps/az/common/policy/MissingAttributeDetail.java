// Stand-in for the policy platform's note of the attribute whose absence left a target undecided.
package oracle.security.jps.az.common.policy;

public class MissingAttributeDetail {

    private final String missedAttribute;

    public MissingAttributeDetail(String missedAttribute) {
        this.missedAttribute = missedAttribute;
    }

    public String getMissedAttribute() {
        return missedAttribute;
    }
}
