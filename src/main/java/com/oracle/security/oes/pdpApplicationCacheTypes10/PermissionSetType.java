/*
 * Binds a permission-set XML type through XMLBeans: two text elements plus an ordered, repeatable
 * list of ResourceActionType children. The static type field resolves the schema type once, when
 * the interface is initialized. Every Factory method hands that type to the XmlBeans context type
 * loader, so new or parsed documents come back typed as this interface. Callers obtain instances
 * through Factory, then read or edit children through the accessors. The x-prefixed accessors work
 * on XmlString values instead of plain Java strings.
 */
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

/**
 * Each accessor maps onto one schema child. The array forms address ResourceActions by index, and
 * insertNew/addNew return the freshly created child so it can be filled in place.
 */
public interface PermissionSetType extends XmlObject {
    /**
     * The named type system is looked up through this interface's own class loader. Its schema
     * resources must therefore be reachable from the loader that loaded this class, or every
     * Factory call fails.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PermissionSetType.class
            .getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105")
            .resolveHandle("permissionsettype1d89type");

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
     * Gets the "PermissionSetName" element
     */
    java.lang.String getPermissionSetName();

    /**
     * Gets (as xml) the "PermissionSetName" element
     */
    XmlString xgetPermissionSetName();

    /**
     * Sets the "PermissionSetName" element
     */
    void setPermissionSetName(java.lang.String permissionSetName);

    /**
     * Sets (as xml) the "PermissionSetName" element
     */
    void xsetPermissionSetName(XmlString permissionSetName);

    /**
     * Gets array of all "ResourceActions" elements
     */
    ResourceActionType[] getResourceActionsArray();

    /**
     * Gets ith "ResourceActions" element
     */
    ResourceActionType getResourceActionsArray(int i);

    /**
     * Returns number of "ResourceActions" element
     */
    int sizeOfResourceActionsArray();

    /**
     * Sets array of all "ResourceActions" element
     */
    void setResourceActionsArray(ResourceActionType[] resourceActionsArray);

    /**
     * Sets ith "ResourceActions" element
     */
    void setResourceActionsArray(int i, ResourceActionType resourceActions);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ResourceActions" element
     */
    ResourceActionType insertNewResourceActions(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ResourceActions" element
     */
    ResourceActionType addNewResourceActions();

    /**
     * Removes the ith "ResourceActions" element
     */
    void removeResourceActions(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Builds an empty instance with no children set. The cast holds because the loader is
         * asked for exactly this schema type.
         */
        public static PermissionSetType newInstance() {
            return (PermissionSetType) XmlBeans.getContextTypeLoader().newInstance(PermissionSetType.type, null);
        }

        /**
         * Same as the no-argument form, but applies the given options. Passing null matches the
         * no-argument form, which passes null itself.
         */
        public static PermissionSetType newInstance(XmlOptions options) {
            return (PermissionSetType) XmlBeans.getContextTypeLoader().newInstance(PermissionSetType.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static PermissionSetType parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string as an XML document of this type. Malformed text raises
            // XmlException.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(xmlAsString, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            // Options given here control parsing, for example how the document is loaded. Null
            // gives default behaviour, as in the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(xmlAsString, PermissionSetType.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static PermissionSetType parse(File file) throws XmlException, IOException {
            // Reads the file's content. Failures to read it surface as IOException, kept apart
            // from XmlException for bad content.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(file, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(File file, XmlOptions options) throws XmlException, IOException {
            // File variant taking options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(file, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(java.net.URL u) throws XmlException, IOException {
            // Opens and reads the resource the URL points to. Network or access failures come back
            // as IOException.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(u, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            // URL variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(u, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(java.io.InputStream is) throws XmlException, IOException {
            // Takes raw bytes, so the XML parser works out the character encoding. The Reader
            // forms instead receive characters that are already decoded.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(is, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            // InputStream variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(is, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(java.io.Reader r) throws XmlException, IOException {
            // Reads already-decoded characters, so any encoding declared inside the XML does not
            // change how the text is read.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(r, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            // Reader variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(r, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            // Reads from a StAX reader. No IOException is declared here, so problems arrive as
            // XmlException.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(sr, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            // StAX variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(sr, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(org.w3c.dom.Node node) throws XmlException {
            // Builds the instance from an existing DOM node instead of text. No IOException is
            // possible here, since nothing is read from a source.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(node, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            // DOM variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(node, PermissionSetType.type, options);
        }

        public static PermissionSetType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Uses the older XMLBeans stream API, whose read errors are reported as
            // XMLStreamException alongside XmlException.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(xis, PermissionSetType.type, null);
        }

        public static PermissionSetType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            // XMLInputStream variant with options; null behaves like the one-argument form.
            return (PermissionSetType) XmlBeans.getContextTypeLoader().parse(xis, PermissionSetType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Wraps the stream instead of parsing it. The returned stream yields the same events
            // while checking them against this type.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PermissionSetType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            // Validating wrapper with options; null behaves like the one-argument form.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PermissionSetType.type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
