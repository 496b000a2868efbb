// Stand-in for the application server's context element: one named value of a context handler.
package weblogic.security.service;

public class ContextElement {
    private final String name;
    private Object value;

    public ContextElement(String name) {
        this(name, null);
    }

    public ContextElement(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
