// Stand-in for the application server's authenticated subject: wraps the JAAS subject the server vouches for.
package weblogic.security.acl.internal;

import javax.security.auth.Subject;

public class AuthenticatedSubject {

  private final Subject subject;

  public AuthenticatedSubject(Subject subject) {
    this.subject = subject;
  }

  public Subject getSubject() {
    return subject;
  }

  public String toString() {
    return "AuthenticatedSubject" + subject.getPrincipals();
  }
}
