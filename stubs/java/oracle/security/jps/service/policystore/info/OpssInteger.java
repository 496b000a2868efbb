// Stand-in for the policy platform's integer value.
package oracle.security.jps.service.policystore.info;

public class OpssInteger extends DataType {

    private final int value;

    public OpssInteger(int value) {
        this.value = value;
    }

    public static OpssInteger valueOf(String text) {
        try {
            return new OpssInteger(Integer.parseInt(text.trim()));
        } catch (RuntimeException e) {
            throw invalid("integer", text);
        }
    }

    public static int compare(OpssInteger a, OpssInteger b) {
        return Integer.compare(a.value, b.value);
    }

    public Integer getValue() {
        return Integer.valueOf(value);
    }

    public int intValue() {
        return value;
    }

    public TYPE getType() {
        return TYPE.INTEGER;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
