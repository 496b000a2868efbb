// Stand-in for the application server's subject helpers: the user and group names of a subject.
package weblogic.security;

import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

public class SubjectUtils {

    private SubjectUtils() {
    }

    /**
     * @return the name of the subject's user principal, or null
     */
    public static String getUsername(Subject subject) {
        Set<WLSUserImpl> users = subject.getPrincipals(WLSUserImpl.class);
        return users.isEmpty() ? null : users.iterator().next().getName();
    }

    public static Set<String> getGroupNames(Subject subject) {
        Set<String> names = new HashSet<String>();
        for (WLSGroupImpl group : subject.getPrincipals(WLSGroupImpl.class))
            names.add(group.getName());
        return names;
    }

    public static Subject getAnonymousUser() {
        return new Subject();
    }
}
