// Stand-in for the security framework's marker of a user principal in an authenticated subject.
package weblogic.security.spi;

import java.security.Principal;

public interface WLSUser extends Principal {
}
