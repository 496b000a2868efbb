package com.oracle.security.oes.pdpApplicationCacheTypes10;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface ObligationType extends XmlObject {
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ObligationType.class
            .getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105")
            .resolveHandle("obligationtypeba4ctype");

    /**
     * Gets the "UniqueName" element
     */
    java.lang.String getUniqueName();

    /**
     * Gets (as xml) the "UniqueName" element
     */
    XmlString xgetUniqueName();

    /**
     * Sets the "UniqueName" element
     */
    void setUniqueName(java.lang.String uniqueName);

    /**
     * Sets (as xml) the "UniqueName" element
     */
    void xsetUniqueName(XmlString uniqueName);

    /**
     * Gets the "ObligationName" element
     */
    java.lang.String getObligationName();

    /**
     * Gets (as xml) the "ObligationName" element
     */
    XmlString xgetObligationName();

    /**
     * Sets the "ObligationName" element
     */
    void setObligationName(java.lang.String obligationName);

    /**
     * Sets (as xml) the "ObligationName" element
     */
    void xsetObligationName(XmlString obligationName);

    /**
     * Gets the "FullfilOn" attribute
     */
    java.lang.String getFullfilOn();

    /**
     * Gets (as xml) the "FullfilOn" attribute
     */
    XmlString xgetFullfilOn();

    /**
     * True if has "FullfilOn" attribute
     */
    boolean isSetFullfilOn();

    /**
     * Sets the "FullfilOn" attribute
     */
    void setFullfilOn(java.lang.String fullfilOn);

    /**
     * Sets (as xml) the "FullfilOn" attribute
     */
    void xsetFullfilOn(XmlString fullfilOn);

    /**
     * Unsets the "FullfilOn" attribute
     */
    void unsetFullfilOn();

    /**
     * Gets array of all "AttributeAssignments" elements
     */
    AttributeAssignmentType[] getAttributeAssignmentsArray();

    /**
     * Gets ith "AttributeAssignments" element
     */
    AttributeAssignmentType getAttributeAssignmentsArray(int i);

    /**
     * Returns number of "AttributeAssignments" element
     */
    int sizeOfAttributeAssignmentsArray();

    /**
     * Sets array of all "AttributeAssignments" element
     */
    void setAttributeAssignmentsArray(AttributeAssignmentType[] attributeAssignmentsArray);

    /**
     * Sets ith "AttributeAssignments" element
     */
    void setAttributeAssignmentsArray(int i, AttributeAssignmentType attributeAssignments);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "AttributeAssignments" element
     */
    AttributeAssignmentType insertNewAttributeAssignments(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "AttributeAssignments" element
     */
    AttributeAssignmentType addNewAttributeAssignments();

    /**
     * Removes the ith "AttributeAssignments" element
     */
    void removeAttributeAssignments(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        public static ObligationType newInstance() {
            return (ObligationType) XmlBeans.getContextTypeLoader().newInstance(ObligationType.type, null);
        }

        public static ObligationType newInstance(XmlOptions options) {
            return (ObligationType) XmlBeans.getContextTypeLoader().newInstance(ObligationType.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static ObligationType parse(java.lang.String xmlAsString) throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObligationType.type, null);
        }

        public static ObligationType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(xmlAsString, ObligationType.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static ObligationType parse(File file) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(file, ObligationType.type, null);
        }

        public static ObligationType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(file, ObligationType.type, options);
        }

        public static ObligationType parse(java.net.URL u) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(u, ObligationType.type, null);
        }

        public static ObligationType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(u, ObligationType.type, options);
        }

        public static ObligationType parse(java.io.InputStream is) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(is, ObligationType.type, null);
        }

        public static ObligationType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(is, ObligationType.type, options);
        }

        public static ObligationType parse(java.io.Reader r) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(r, ObligationType.type, null);
        }

        public static ObligationType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(r, ObligationType.type, options);
        }

        public static ObligationType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(sr, ObligationType.type, null);
        }

        public static ObligationType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(sr, ObligationType.type, options);
        }

        public static ObligationType parse(org.w3c.dom.Node node) throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(node, ObligationType.type, null);
        }

        public static ObligationType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(node, ObligationType.type, options);
        }

        public static ObligationType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(xis, ObligationType.type, null);
        }

        public static ObligationType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ObligationType) XmlBeans.getContextTypeLoader().parse(xis, ObligationType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObligationType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ObligationType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
