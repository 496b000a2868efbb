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
 * An XML ResourceTypeType.
 *
 * This is a complex type.
 */
public interface ResourceTypeType extends XmlObject {
    /**
     * The schema type resolved from the compiled type system
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ResourceTypeType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105")
            .resolveHandle("resourcetypetype9e62type");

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
     * Gets the "ResourceTypeName" element
     */
    String getResourceTypeName();

    /**
     * Gets (as xml) the "ResourceTypeName" element
     */
    XmlString xgetResourceTypeName();

    /**
     * Sets the "ResourceTypeName" element
     */
    void setResourceTypeName(String resourceTypeName);

    /**
     * Sets (as xml) the "ResourceTypeName" element
     */
    void xsetResourceTypeName(XmlString resourceTypeName);

    /**
     * Gets array of all "LegalActions" elements
     */
    String[] getLegalActionsArray();

    /**
     * Gets ith "LegalActions" element
     */
    String getLegalActionsArray(int i);

    /**
     * Gets (as xml) array of all "LegalActions" elements
     */
    XmlString[] xgetLegalActionsArray();

    /**
     * Gets (as xml) ith "LegalActions" element
     */
    XmlString xgetLegalActionsArray(int i);

    /**
     * Returns number of "LegalActions" element
     */
    int sizeOfLegalActionsArray();

    /**
     * Sets array of all "LegalActions" element
     */
    void setLegalActionsArray(String[] legalActionArray);

    /**
     * Sets ith "LegalActions" element
     */
    void setLegalActionsArray(int i, String legalAction);

    /**
     * Sets (as xml) array of all "LegalActions" element
     */
    void xsetLegalActionsArray(XmlString[] legalActionArray);

    /**
     * Sets (as xml) ith "LegalActions" element
     */
    void xsetLegalActionsArray(int i, XmlString legalAction);

    /**
     * Inserts the value as the ith "LegalActions" element
     */
    void insertLegalActions(int i, String legalAction);

    /**
     * Appends the value as the last "LegalActions" element
     */
    void addLegalActions(String legalAction);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "LegalActions" element
     */
    XmlString insertNewLegalActions(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "LegalActions" element
     */
    XmlString addNewLegalActions();

    /**
     * Removes the ith "LegalActions" element
     */
    void removeLegalActions(int i);

    /**
     * Gets array of all "LegalAttributes" elements
     */
    AttributeType[] getLegalAttributesArray();

    /**
     * Gets ith "LegalAttributes" element
     */
    AttributeType getLegalAttributesArray(int i);

    /**
     * Returns number of "LegalAttributes" element
     */
    int sizeOfLegalAttributesArray();

    /**
     * Sets array of all "LegalAttributes" element
     */
    void setLegalAttributesArray(AttributeType[] legalAttributesArray);

    /**
     * Sets ith "LegalAttributes" element
     */
    void setLegalAttributesArray(int i, AttributeType legalAttributes);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "LegalAttributes" element
     */
    AttributeType insertNewLegalAttributes(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "LegalAttributes" element
     */
    AttributeType addNewLegalAttributes();

    /**
     * Removes the ith "LegalAttributes" element
     */
    void removeLegalAttributes(int i);

    /**
     * Gets array of all "ChildResourceTypes" elements
     */
    ResourceTypeType[] getChildResourceTypesArray();

    /**
     * Gets ith "ChildResourceTypes" element
     */
    ResourceTypeType getChildResourceTypesArray(int i);

    /**
     * Returns number of "ChildResourceTypes" element
     */
    int sizeOfChildResourceTypesArray();

    /**
     * Sets array of all "ChildResourceTypes" element
     */
    void setChildResourceTypesArray(ResourceTypeType[] childResourceTypesArray);

    /**
     * Sets ith "ChildResourceTypes" element
     */
    void setChildResourceTypesArray(int i, ResourceTypeType childResourceTypes);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ChildResourceTypes" element
     */
    ResourceTypeType insertNewChildResourceTypes(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ChildResourceTypes" element
     */
    ResourceTypeType addNewChildResourceTypes();

    /**
     * Removes the ith "ChildResourceTypes" element
     */
    void removeChildResourceTypes(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {

        public static ResourceTypeType newInstance() {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().newInstance(ResourceTypeType.type, null);
        }

        public static ResourceTypeType newInstance(XmlOptions options) {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().newInstance(ResourceTypeType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ResourceTypeType parse(String xmlAsString) throws XmlException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceTypeType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ResourceTypeType parse(File file) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(file, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(file, ResourceTypeType.type, options);
        }

        public static ResourceTypeType parse(URL url) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(url, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(url, ResourceTypeType.type, options);
        }

        public static ResourceTypeType parse(InputStream inputStream) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceTypeType.type, options);
        }

        /**
         * @param reader the io reader from which to load an xml document
         */
        public static ResourceTypeType parse(Reader reader) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(reader, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(reader, ResourceTypeType.type, options);
        }

        /**
         * @param xmlStreamReader the xml stream reader from which to load an xml document
         */
        public static ResourceTypeType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ResourceTypeType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, ResourceTypeType.type, null );
        }

        public static ResourceTypeType parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (ResourceTypeType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, ResourceTypeType.type, options );
        }

        /**
         * @param node the DOM node from which to load an xml document
         */
        public static ResourceTypeType parse(Node node) throws XmlException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(node, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(Node node, XmlOptions options) throws XmlException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(node, ResourceTypeType.type, options);
        }

        /**
         * @param xmlInputStream the xml input stream from which to load an xml document
         */
        public static ResourceTypeType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceTypeType.type, null);
        }

        public static ResourceTypeType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ResourceTypeType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceTypeType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceTypeType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceTypeType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
