// Stand-in for the application server's start properties: the boot identity, given at start as
// the system properties weblogic.management.username and weblogic.management.password.
package weblogic.management.provider;

public class PropertyService {
    /** @return the boot user name */
    public String getTimestamp1() {
        return System.getProperty("weblogic.management.username");
    }

    /** @return the boot password */
    public String getTimestamp2() {
        return System.getProperty("weblogic.management.password");
    }
}
