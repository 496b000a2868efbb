// Stand-in for the policy platform's IP address value: an IPv4 or IPv6 literal, never looked up.
package oracle.security.jps.service.policystore.info;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class OpssIPAddress extends DataType {

    private final InetAddress value;

    private OpssIPAddress(InetAddress value) {
        this.value = value;
    }

    public static OpssIPAddress valueOf(String text) {
        String address = text == null ? "" : text.trim();
        try {
            if (address.matches("(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}"))
                return new OpssIPAddress(InetAddress.getByName(address));
            if (address.indexOf(':') >= 0) {
                // a bracketed literal is parsed as IPv6 and never resolved
                String literal = address.startsWith("[") ? address : "[" + address + "]";
                return new OpssIPAddress(InetAddress.getByName(literal));
            }
        } catch (UnknownHostException e) {
            // falls through to the error below
        }
        throw invalid("IP address", text);
    }

    /**
     * @return this address
     */
    public OpssIPAddress getValue() {
        return this;
    }

    public TYPE getType() {
        return TYPE.IP_ADDRESS;
    }

    public String toString() {
        return value.getHostAddress();
    }
}
