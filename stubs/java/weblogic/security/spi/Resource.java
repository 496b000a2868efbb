// Stand-in for the application server's protected resource.
package weblogic.security.spi;

public interface Resource {

    String getType();
}
