// Stand-in for the application server's security service: a role granted to a subject.
package weblogic.security.service;

public interface SecurityRole {

  String getName();
}
