// Stand-in for the policy platform's X.500 distinguished name value.
package oracle.security.jps.service.policystore.info;

import javax.security.auth.x500.X500Principal;

public class OpssX500Name extends DataType {

    private final X500Principal value;

    private OpssX500Name(X500Principal value) {
        this.value = value;
    }

    public static OpssX500Name valueOf(String text) {
        try {
            return new OpssX500Name(new X500Principal(text.trim()));
        } catch (RuntimeException e) {
            throw invalid("X.500 name", text);
        }
    }

    public X500Principal getValue() {
        return value;
    }

    public TYPE getType() {
        return TYPE.X500_NAME;
    }

    public String toString() {
        return value.getName();
    }
}
