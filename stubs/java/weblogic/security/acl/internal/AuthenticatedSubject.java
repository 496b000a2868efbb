// Stand-in for the application server's authenticated subject: a javax.security.auth.Subject as the
// server's security framework hands it around.
package weblogic.security.acl.internal;

import java.security.Principal;
import java.util.ArrayList;

import javax.security.auth.Subject;

public class AuthenticatedSubject {
    private final Subject subject;

    public AuthenticatedSubject() {
        this(new Subject());
    }

    public AuthenticatedSubject(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean equals(Object other) {
        return other instanceof AuthenticatedSubject && subject.equals(((AuthenticatedSubject) other).subject);
    }

    public int hashCode() {
        return subject.hashCode();
    }

    public String toString() {
        return "AuthenticatedSubject" + new ArrayList<Principal>(subject.getPrincipals());
    }
}
