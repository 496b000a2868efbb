// Stand-in for the policy platform's DNS name value: a host name, optionally with a port range.
package oracle.security.jps.service.policystore.info;

public class OpssDNSName extends DataType {

    private final String value;

    private OpssDNSName(String value) {
        this.value = value;
    }

    public static OpssDNSName valueOf(String text) {
        if (text == null || !text.trim().matches("(\\*\\.)?[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*(:\\d*(-\\d*)?)?"))
            throw invalid("DNS name", text);
        return new OpssDNSName(text.trim());
    }

    public TYPE getType() {
        return TYPE.DNS_NAME;
    }

    public String toString() {
        return value;
    }
}
