// Stand-in for the application server's subject helper: reads the user and group principals of a subject.
package weblogic.security;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

public final class SubjectUtils {

  private SubjectUtils() {
  }

  /** @return a subject with no principals */
  public static Subject getAnonymousUser() {
    return new Subject();
  }

  /** @return the name of the subject's user principal, or null */
  public static String getUsername(Subject subject) {
    for (WLSUserImpl user : subject.getPrincipals(WLSUserImpl.class)) {
      return user.getName();
    }
    return null;
  }

  public static Set<String> getGroupNames(Subject subject) {
    Set<String> names = new LinkedHashSet<String>();
    for (WLSGroupImpl group : subject.getPrincipals(WLSGroupImpl.class)) {
      names.add(group.getName());
    }
    return names;
  }
}
