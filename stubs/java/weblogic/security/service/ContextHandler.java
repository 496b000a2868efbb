// Stand-in for the application server's context handler: named values that callers hand to the
// security providers.
package weblogic.security.service;

public interface ContextHandler {
    int size();

    String[] getNames();

    Object getValue(String name);

    ContextElement[] getValues(String[] names);
}
