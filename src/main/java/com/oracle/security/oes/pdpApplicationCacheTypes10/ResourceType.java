package com.oracle.security.oes.pdpApplicationCacheTypes10;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML ResourceType.
 *
 * This is a complex type.
 */
public interface ResourceType extends XmlObject {
    /**
     * The schema type resolved from the compiled type system
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ResourceType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("resourcetyped77ctype");

    /**
     * Gets the "UniqueName" element
     */
    String getUniqueName();

    /**
     * Gets (as xml) the "UniqueName" element
     */
    XmlString xgetUniqueName();

    /**
     * Sets the "UniqueName" element
     */
    void setUniqueName(String uniqueName);

    /**
     * Sets (as xml) the "UniqueName" element
     */
    void xsetUniqueName(XmlString uniqueName);

    /**
     * Gets the "ResourceName" element
     */
    String getResourceName();

    /**
     * Gets (as xml) the "ResourceName" element
     */
    XmlString xgetResourceName();

    /**
     * Sets the "ResourceName" element
     */
    void setResourceName(String resourceName);

    /**
     * Sets (as xml) the "ResourceName" element
     */
    void xsetResourceName(XmlString resourceName);

    /**
     * Gets the "ResourceTypeUniqueName" element
     */
    String getResourceTypeUniqueName();

    /**
     * Gets (as xml) the "ResourceTypeUniqueName" element
     */
    XmlString xgetResourceTypeUniqueName();

    /**
     * Sets the "ResourceTypeUniqueName" element
     */
    void setResourceTypeUniqueName(String resourceTypeUniqueName);

    /**
     * Sets (as xml) the "ResourceTypeUniqueName" element
     */
    void xsetResourceTypeUniqueName(XmlString resourceTypeUniqueName);

    /**
     * Gets array of all "ChildResources" elements
     */
    ResourceType[] getChildResourcesArray();

    /**
     * Gets ith "ChildResources" element
     */
    ResourceType getChildResourcesArray(int i);

    /**
     * Returns number of "ChildResources" element
     */
    int sizeOfChildResourcesArray();

    /**
     * Sets array of all "ChildResources" element
     */
    void setChildResourcesArray(ResourceType[] childResources);

    /**
     * Sets ith "ChildResources" element
     */
    void setChildResourcesArray(int i, ResourceType childResources);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ChildResources" element
     */
    ResourceType insertNewChildResources(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ChildResources" element
     */
    ResourceType addNewChildResources();

    /**
     * Removes the ith "ChildResources" element
     */
    void removeChildResources(int i);

    /**
     * Gets array of all "ResourceAttributes" elements
     */
    AttributeType[] getResourceAttributesArray();

    /**
     * Gets ith "ResourceAttributes" element
     */
    AttributeType getResourceAttributesArray(int i);

    /**
     * Returns number of "ResourceAttributes" element
     */
    int sizeOfResourceAttributesArray();

    /**
     * Sets array of all "ResourceAttributes" element
     */
    void setResourceAttributesArray(AttributeType[] resourceAttributes);

    /**
     * Sets ith "ResourceAttributes" element
     */
    void setResourceAttributesArray(int i, AttributeType resourceAttributes);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ResourceAttributes" element
     */
    AttributeType insertNewResourceAttributes(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ResourceAttributes" element
     */
    AttributeType addNewResourceAttributes();

    /**
     * Removes the ith "ResourceAttributes" element
     */
    void removeResourceAttributes(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {

        public static ResourceType newInstance() {
            return (ResourceType) XmlBeans.getContextTypeLoader().newInstance(ResourceType.type, null);
        }

        public static ResourceType newInstance(XmlOptions options) {
            return (ResourceType) XmlBeans.getContextTypeLoader().newInstance(ResourceType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ResourceType parse(String xmlAsString) throws XmlException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceType.type, null);
        }

        public static ResourceType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ResourceType parse(File file) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(file, ResourceType.type, null);
        }

        public static ResourceType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(file, ResourceType.type, options);
        }

        public static ResourceType parse(URL url) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(url, ResourceType.type, null);
        }

        public static ResourceType parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(url, ResourceType.type, options);
        }

        public static ResourceType parse(InputStream inputStream) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceType.type, null);
        }

        public static ResourceType parse(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceType.type, options);
        }

        /**
         * @param reader the io reader from which to load an xml document
         */
        public static ResourceType parse(Reader reader) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(reader, ResourceType.type, null);
        }

        public static ResourceType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(reader, ResourceType.type, options);
        }

        /**
         * @param xmlStreamReader the xml stream reader from which to load an xml document
         */
        public static ResourceType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ResourceType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, ResourceType.type, null );
        }

        public static ResourceType parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (ResourceType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, ResourceType.type, options );
        }

        /**
         * @param node the DOM node from which to load an xml document
         */
        public static ResourceType parse(Node node) throws XmlException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(node, ResourceType.type, null);
        }

        public static ResourceType parse(Node node, XmlOptions options) throws XmlException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(node, ResourceType.type, options);
        }

        /**
         * @param xmlInputStream the xml input stream from which to load an xml document
         */
        public static ResourceType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceType.type, null);
        }

        public static ResourceType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ResourceType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
