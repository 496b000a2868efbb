// Stand-in for the policy platform's double value.
package oracle.security.jps.service.policystore.info;

public class OpssDouble extends DataType {

    private final double value;

    public OpssDouble(double value) {
        this.value = value;
    }

    public static OpssDouble valueOf(String text) {
        try {
            return new OpssDouble(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            throw invalid("double", text);
        }
    }

    public static int compare(OpssDouble a, OpssDouble b) {
        return Double.compare(a.value, b.value);
    }

    public Double getValue() {
        return Double.valueOf(value);
    }

    public TYPE getType() {
        return TYPE.DOUBLE;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
