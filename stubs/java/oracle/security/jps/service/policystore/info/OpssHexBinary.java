// Stand-in for the policy platform's binary value, written in hexadecimal.
package oracle.security.jps.service.policystore.info;

public class OpssHexBinary extends DataType {

    private final byte[] value;

    public OpssHexBinary(byte[] value) {
        this.value = value.clone();
    }

    public TYPE getType() {
        return TYPE.HEX_BINARY;
    }

    public String toString() {
        return java.util.HexFormat.of().formatHex(value);
    }
}
