// Stand-in for the policy platform's grantee factory.
package oracle.security.jps.az.internal.common.grantee;

import java.security.CodeSource;
import java.security.Principal;

import javax.security.auth.Subject;

public class GranteeFactory {

    private GranteeFactory() {
    }

    public static Grantee getGrantee(CodeSource codeSource) {
        return new Grantee(codeSource, null);
    }

    public static Grantee getGrantee(CodeSource codeSource, Principal[] principals) {
        return new Grantee(codeSource, principals);
    }

    public static Grantee getGrantee(CodeSource codeSource, Subject subject, String identityDomain) {
        return new Grantee(codeSource, subject.getPrincipals().toArray(new Principal[0]));
    }
}
