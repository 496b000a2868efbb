// Stand-in for the policy platform's credential of a user name and a password.
package oracle.security.jps.service.credstore;

public class PasswordCredential {
    private final String name;
    private final char[] password;

    public PasswordCredential(String name, char[] password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public char[] getPassword() {
        return password;
    }
}
