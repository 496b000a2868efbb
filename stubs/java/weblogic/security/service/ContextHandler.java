// Stand-in for the security framework's named context values that go with a request.
package weblogic.security.service;

public interface ContextHandler {
  Object getValue(String name);

  String[] getNames();
}
