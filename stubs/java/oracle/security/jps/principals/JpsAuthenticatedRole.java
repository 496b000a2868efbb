// Stand-in for the policy platform's role that every authenticated user holds.
package oracle.security.jps.principals;

public class JpsAuthenticatedRole extends JpsApplicationRole {
    public JpsAuthenticatedRole() {
        super(null, "authenticated-role");
    }
}
