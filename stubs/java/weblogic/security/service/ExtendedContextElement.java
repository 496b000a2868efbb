// Stand-in for the application server's context element with a namespace: its name is the
// namespace followed by the local name.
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
