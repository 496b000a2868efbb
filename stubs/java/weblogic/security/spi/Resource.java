// Stand-in for the application server's resource: what a subject asks to access.
package weblogic.security.spi;

public interface Resource {
    String getType();
}
