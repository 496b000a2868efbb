// Stand-in for the SSM host's administration service: the boot identity, given at start as the
// system properties weblogic.management.username and weblogic.management.password.
package weblogic.management;

public class Admin {
    private static final Admin INSTANCE = new Admin();

    public static Admin getInstance() {
        return INSTANCE;
    }

    /** @return the boot user name */
    public String getTimestamp1() {
        return System.getProperty("weblogic.management.username");
    }

    /** @return the boot password */
    public String getTimestamp2() {
        return System.getProperty("weblogic.management.password");
    }
}
