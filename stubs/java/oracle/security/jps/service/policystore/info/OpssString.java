// Stand-in for the policy platform's string value.
package oracle.security.jps.service.policystore.info;

public class OpssString extends DataType {

    private final String value;

    public OpssString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public TYPE getType() {
        return TYPE.STRING;
    }

    public String toString() {
        return value;
    }
}
