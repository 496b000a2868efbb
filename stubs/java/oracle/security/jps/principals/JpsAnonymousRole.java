// Stand-in for the policy platform's role that every anonymous request holds.
package oracle.security.jps.principals;

public class JpsAnonymousRole extends JpsApplicationRole {
    public JpsAnonymousRole() {
        super(null, "anonymous-role");
    }
}
