// Stand-in for the application server's request context: named values handed to security providers.
package weblogic.security.service;

public interface ContextHandler {

    /**
     * @return the value of the name, or null
     */
    Object getValue(String name);

    String[] getNames();
}
