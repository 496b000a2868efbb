// Stand-in for the policy platform's grantee: the code source and principals a policy is matched against.
package oracle.security.jps.az.internal.common.grantee;

import java.security.CodeSource;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Grantee {

    private final CodeSource codeSource;
    private final Set<Principal> principals;

    Grantee(CodeSource codeSource, Principal[] principals) {
        this.codeSource = codeSource;
        this.principals = principals == null ? Collections.<Principal>emptySet() : new HashSet<Principal>(Arrays.asList(principals));
    }

    public CodeSource getCodeSource() {
        return codeSource;
    }

    public Set<Principal> getPrincipals() {
        return principals;
    }
}
