// Stand-in for the application server's principal validator of an authentication provider.
package weblogic.security.spi;

import java.security.Principal;

public interface PrincipalValidator {
    boolean validate(Principal principal);
}
