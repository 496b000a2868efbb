// Stand-in for the policy platform's principal that carries the code source of a request.
package oracle.security.jps.az.internal.common.principals;

import java.security.CodeSource;
import java.security.Principal;

public class CodeSourcePrincipal implements Principal {

    private final CodeSource codeSource;

    public CodeSourcePrincipal(CodeSource codeSource) {
        this.codeSource = codeSource;
    }

    public CodeSource getCodeSource() {
        return codeSource;
    }

    public String getName() {
        return String.valueOf(codeSource == null ? null : codeSource.getLocation());
    }
}
