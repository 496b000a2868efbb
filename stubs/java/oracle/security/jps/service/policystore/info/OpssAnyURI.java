// Stand-in for the policy platform's URI value.
package oracle.security.jps.service.policystore.info;

import java.net.URI;
import java.net.URISyntaxException;

public class OpssAnyURI extends DataType {

    private final URI value;

    private OpssAnyURI(URI value) {
        this.value = value;
    }

    public static OpssAnyURI valueOf(String text) {
        try {
            return new OpssAnyURI(new URI(text.trim()));
        } catch (URISyntaxException | RuntimeException e) {
            throw invalid("URI", text);
        }
    }

    public TYPE getType() {
        return TYPE.ANY_URI;
    }

    public String toString() {
        return value.toString();
    }
}
