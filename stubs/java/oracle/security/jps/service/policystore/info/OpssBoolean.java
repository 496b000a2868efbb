// Stand-in for the policy platform's boolean value.
package oracle.security.jps.service.policystore.info;

public class OpssBoolean extends DataType {

    private static final OpssBoolean TRUE = new OpssBoolean(true);
    private static final OpssBoolean FALSE = new OpssBoolean(false);

    private final boolean value;

    private OpssBoolean(boolean value) {
        this.value = value;
    }

    public static OpssBoolean getOpssBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }

    /**
     * Reads true, false, 1 or 0.
     */
    public static OpssBoolean valueOf(String text) {
        String trimmed = text == null ? null : text.trim();
        if ("true".equals(trimmed) || "1".equals(trimmed))
            return TRUE;
        if ("false".equals(trimmed) || "0".equals(trimmed))
            return FALSE;
        throw invalid("boolean", text);
    }

    public boolean booleanValue() {
        return value;
    }

    public TYPE getType() {
        return TYPE.BOOLEAN;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
