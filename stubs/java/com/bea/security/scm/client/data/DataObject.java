// Stand-in for the configuration server client's configuration object: a named node with
// properties and child objects.
package com.bea.security.scm.client.data;

public class DataObject {
    private String name;
    private Property[] property = new Property[0];
    private DataObject[] object = new DataObject[0];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Property[] getProperty() {
        return property;
    }

    public void setProperty(Property[] property) {
        this.property = property;
    }

    public DataObject[] getObject() {
        return object;
    }

    public void setObject(DataObject[] object) {
        this.object = object;
    }
}
