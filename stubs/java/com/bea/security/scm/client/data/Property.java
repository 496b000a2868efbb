// Stand-in for the configuration server client's named value of a configuration object: one value,
// or a list of elements.
package com.bea.security.scm.client.data;

public class Property {
    private String name;
    private String value;
    private String[] element = new String[0];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String[] getElement() {
        return element;
    }

    public void setElement(String[] element) {
        this.element = element;
    }
}
