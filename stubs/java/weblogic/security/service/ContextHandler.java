// Stand-in for the application server's security service: named values that travel with a security request.
package weblogic.security.service;

public interface ContextHandler {

  /** @return the value of the named element, or null */
  Object getValue(String name);

  String[] getNames();

  /** @return the elements of the given names that are present */
  ContextElement[] getValues(String[] names);

  int size();
}
