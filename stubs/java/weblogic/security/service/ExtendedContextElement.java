// Stand-in for the application server's security service: a context element whose name has a namespace.
package weblogic.security.service;

public class ExtendedContextElement extends ContextElement {

  private final String namespace;

  public ExtendedContextElement(String namespace, String name, Object value) {
    super(namespace + name, value);
    this.namespace = namespace;
  }

  public String getNamespace() {
    return namespace;
  }
}
