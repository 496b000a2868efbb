// Stand-in for the configuration server's provisioning client: instead of asking the server at
// hostname:port, it reads the configuration objects from the local XML file that the client is
// given (wles.scm.configurationKeyFile), so nothing leaves this machine. The file holds
// <configuration><object name="KEY"> elements, each with <property name="N" value="V"/> (or
// <property name="N"><element>V</element>...</property>) and nested <object> elements.
package com.bea.security.scm.client.provisioning;

import com.bea.security.scm.client.data.DataObject;
import com.bea.security.scm.client.data.Property;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProvisioningClient {
    private final String hostname;
    private final int port;
    private final File configurationFile;

    public ProvisioningClient(String hostname, int port, boolean useSSL, String configurationFile) {
        this.hostname = hostname;
        this.port = port;
        this.configurationFile = new File(configurationFile);
    }

    /**
     * @return the configuration object stored under the key, or null if there is none
     * @throws IOException if the configuration cannot be read
     */
    public DataObject getObject(String key) throws IOException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configurationFile)
                    .getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Cannot read the configuration of " + hostname + ":" + port + " from "
                    + configurationFile, e);
        }
        for (Element object : children(root, "object")) {
            if (key.equals(object.getAttribute("name"))) {
                return toDataObject(object);
            }
        }
        return null;
    }

    private static DataObject toDataObject(Element element) {
        DataObject object = new DataObject();
        object.setName(element.getAttribute("name"));
        List<Property> properties = new ArrayList<Property>();
        for (Element p : children(element, "property")) {
            Property property = new Property();
            property.setName(p.getAttribute("name"));
            List<String> elements = new ArrayList<String>();
            for (Element e : children(p, "element")) {
                elements.add(e.getTextContent());
            }
            property.setElement(elements.toArray(new String[0]));
            property.setValue(p.hasAttribute("value") ? p.getAttribute("value")
                    : elements.isEmpty() ? null : elements.get(0));
            properties.add(property);
        }
        object.setProperty(properties.toArray(new Property[0]));
        List<DataObject> objects = new ArrayList<DataObject>();
        for (Element o : children(element, "object")) {
            objects.add(toDataObject(o));
        }
        object.setObject(objects.toArray(new DataObject[0]));
        return object;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
