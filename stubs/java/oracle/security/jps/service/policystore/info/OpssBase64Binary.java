// Stand-in for the policy platform's binary value, written in base64.
package oracle.security.jps.service.policystore.info;

public class OpssBase64Binary extends DataType {

    private final byte[] value;

    public OpssBase64Binary(byte[] value) {
        this.value = value.clone();
    }

    public TYPE getType() {
        return TYPE.BASE64_BINARY;
    }

    public String toString() {
        return java.util.Base64.getEncoder().encodeToString(value);
    }
}
