// Stand-in for the security framework's marker of a group principal in an authenticated subject.
package weblogic.security.spi;

import java.security.Principal;

public interface WLSGroup extends Principal {
}
