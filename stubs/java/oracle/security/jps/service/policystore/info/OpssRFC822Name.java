// Stand-in for the policy platform's e-mail address (RFC 822 name) value.
package oracle.security.jps.service.policystore.info;

public class OpssRFC822Name extends DataType {

    private final String value;

    private OpssRFC822Name(String value) {
        this.value = value;
    }

    /**
     * Reads local-part@domain.
     */
    public static OpssRFC822Name valueOf(String text) {
        if (text == null || !text.trim().matches("[^@\\s]+@[^@\\s]+"))
            throw invalid("RFC 822 name", text);
        return new OpssRFC822Name(text.trim());
    }

    public String getValue() {
        return value;
    }

    public TYPE getType() {
        return TYPE.RFC822_NAME;
    }

    public String toString() {
        return value;
    }
}
