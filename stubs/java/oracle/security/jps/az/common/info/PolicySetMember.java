// Stand-in for the policy platform's member of a policy set: a policy or a policy set by name.
package oracle.security.jps.az.common.info;

public class PolicySetMember {

    public enum PolicySetMemberType {
        POLICY, POLICY_SET
    }

    private final String reference;
    private final PolicySetMemberType type;

    public PolicySetMember(String reference, PolicySetMemberType type) {
        this.reference = reference;
        this.type = type;
    }

    public String getReference() {
        return reference;
    }

    public PolicySetMemberType getType() {
        return type;
    }

    public String toString() {
        return type + " " + reference;
    }
}
