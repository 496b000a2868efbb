package com.oracle.security.oes.pdpApplicationCacheTypes10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML constanttype.
 *
 * This is a complex type.
 */
public interface ConstantType extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ConstantType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("constanttyped326type");

    /**
     * Gets the "uniqueName" element
     */
    String getUniqueName();

    /**
     * Gets (as xml) the "uniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetUniqueName();

    /**
     * Sets the "uniqueName" element
     */
    void setUniqueName(String uniqueName);

    /**
     * Sets (as xml) the "uniqueName" element
     */
    void xsetUniqueName(org.apache.xmlbeans.XmlString uniqueName);

    /**
     * Gets the "constantName" element
     */
    String getConstantName();

    /**
     * Gets (as xml) the "constantName" element
     */
    org.apache.xmlbeans.XmlString xgetConstantName();

    /**
     * Sets the "constantName" element
     */
    void setConstantName(String constantName);

    /**
     * Sets (as xml) the "constantName" element
     */
    void xsetConstantName(org.apache.xmlbeans.XmlString constantName);

    /**
     * Gets the "type" element
     */
    String getType();

    /**
     * Gets (as xml) the "type" element
     */
    org.apache.xmlbeans.XmlString xgetType();

    /**
     * Sets the "type" element
     */
    void setType(String type);

    /**
     * Sets (as xml) the "type" element
     */
    void xsetType(org.apache.xmlbeans.XmlString type);

    /**
     * Gets the "isSingle" element
     */
    boolean getIsSingle();

    /**
     * Gets (as xml) the "isSingle" element
     */
    org.apache.xmlbeans.XmlBoolean xgetIsSingle();

    /**
     * Sets the "isSingle" element
     */
    void setIsSingle(boolean isSingle);

    /**
     * Sets (as xml) the "isSingle" element
     */
    void xsetIsSingle(org.apache.xmlbeans.XmlBoolean isSingle);

    /**
     * Gets array of all "value" elements
     */
    String[] getValueArray();

    /**
     * Gets ith "value" element
     */
    String getValueArray(int i);

    /**
     * Gets (as xml) array of all "value" elements
     */
    org.apache.xmlbeans.XmlString[] xgetValueArray();

    /**
     * Gets (as xml) ith "value" element
     */
    org.apache.xmlbeans.XmlString xgetValueArray(int i);

    /**
     * Returns number of "value" element
     */
    int sizeOfValueArray();

    /**
     * Sets array of all "value" element
     */
    void setValueArray(String[] valueArray);

    /**
     * Sets ith "value" element
     */
    void setValueArray(int i, String value);

    /**
     * Sets (as xml) array of all "value" element
     */
    void xsetValueArray(org.apache.xmlbeans.XmlString[]valueArray);

    /**
     * Sets (as xml) ith "value" element
     */
    void xsetValueArray(int i, org.apache.xmlbeans.XmlString value);

    /**
     * Inserts the value as the ith "value" element
     */
    void insertValue(int i, String value);

    /**
     * Appends the value as the last "value" element
     */
    void addValue(String value);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "value" element
     */
    org.apache.xmlbeans.XmlString insertNewValue(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "value" element
     */
    org.apache.xmlbeans.XmlString addNewValue();

    /**
     * Removes the ith "value" element
     */
    void removeValue(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType newInstance() {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().newInstance( com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType newInstance(XmlOptions options) {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().newInstance( com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( file, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( file, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( u, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( u, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( is, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( is, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( r, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( r, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( sr, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( sr, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( node, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( node, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType) XmlBeans.getContextTypeLoader().parse( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
