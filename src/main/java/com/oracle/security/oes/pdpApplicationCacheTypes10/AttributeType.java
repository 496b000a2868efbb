package com.oracle.security.oes.pdpApplicationCacheTypes10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML attributetype.
 *
 * This is a complex type.
 */
public interface AttributeType extends XmlObject
{
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(AttributeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("attributetypee360type");

    /**
     * Gets the "uniqueName" element
     */
    String getUniqueName();

    /**
     * Gets (as xml) the "uniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetUniqueName();

    /**
     * True if has "uniqueName" element
     */
    boolean isSetUniqueName();

    /**
     * Sets the "uniqueName" element
     */
    void setUniqueName(String uniqueName);

    /**
     * Sets (as xml) the "uniqueName" element
     */
    void xsetUniqueName(org.apache.xmlbeans.XmlString uniqueName);

    /**
     * Unsets the "uniqueName" element
     */
    void unsetUniqueName();

    /**
     * Gets the "simpleName" element
     */
    String getSimpleName();

    /**
     * Gets (as xml) the "simpleName" element
     */
    org.apache.xmlbeans.XmlString xgetSimpleName();

    /**
     * Sets the "simpleName" element
     */
    void setSimpleName(String simpleName);

    /**
     * Sets (as xml) the "simpleName" element
     */
    void xsetSimpleName(org.apache.xmlbeans.XmlString simpleName);

    /**
     * Gets the "dataType" element
     */
    String getDataType();

    /**
     * Gets (as xml) the "dataType" element
     */
    org.apache.xmlbeans.XmlString xgetDataType();

    /**
     * Sets the "dataType" element
     */
    void setDataType(String dataType);

    /**
     * Sets (as xml) the "dataType" element
     */
    void xsetDataType(org.apache.xmlbeans.XmlString dataType);

    /**
     * Gets the "isSingle" element
     */
    boolean getIsSingle();

    /**
     * Gets (as xml) the "isSingle" element
     */
    org.apache.xmlbeans.XmlBoolean xgetIsSingle();

    /**
     * True if has "isSingle" element
     */
    boolean isSetIsSingle();

    /**
     * Sets the "isSingle" element
     */
    void setIsSingle(boolean isSingle);

    /**
     * Sets (as xml) the "isSingle" element
     */
    void xsetIsSingle(org.apache.xmlbeans.XmlBoolean isSingle);

    /**
     * Unsets the "isSingle" element
     */
    void unsetIsSingle();

    /**
     * Gets the "isBuiltIn" element
     */
    boolean getIsBuiltIn();

    /**
     * Gets (as xml) the "isBuiltIn" element
     */
    org.apache.xmlbeans.XmlBoolean xgetIsBuiltIn();

    /**
     * True if has "isBuiltIn" element
     */
    boolean isSetIsBuiltIn();

    /**
     * Sets the "isBuiltIn" element
     */
    void setIsBuiltIn(boolean isBuiltIn);

    /**
     * Sets (as xml) the "isBuiltIn" element
     */
    void xsetIsBuiltIn(org.apache.xmlbeans.XmlBoolean isBuiltIn);

    /**
     * Unsets the "isBuiltIn" element
     */
    void unsetIsBuiltIn();

    /**
     * Gets array of all "attributeValue" elements
     */
    String[] getAttributeValueArray();

    /**
     * Gets ith "attributeValue" element
     */
    String getAttributeValueArray(int i);

    /**
     * Gets (as xml) array of all "attributeValue" elements
     */
    org.apache.xmlbeans.XmlString[] xgetAttributeValueArray();

    /**
     * Gets (as xml) ith "attributeValue" element
     */
    org.apache.xmlbeans.XmlString xgetAttributeValueArray(int i);

    /**
     * Returns number of "attributeValue" element
     */
    int sizeOfAttributeValueArray();

    /**
     * Sets array of all "attributeValue" element
     */
    void setAttributeValueArray(String[] attributeValueArray);

    /**
     * Sets ith "attributeValue" element
     */
    void setAttributeValueArray(int i, String attributeValue);

    /**
     * Sets (as xml) array of all "attributeValue" element
     */
    void xsetAttributeValueArray(org.apache.xmlbeans.XmlString[]attributeValueArray);

    /**
     * Sets (as xml) ith "attributeValue" element
     */
    void xsetAttributeValueArray(int i, org.apache.xmlbeans.XmlString attributeValue);

    /**
     * Inserts the value as the ith "attributeValue" element
     */
    void insertAttributeValue(int i, String attributeValue);

    /**
     * Appends the value as the last "attributeValue" element
     */
    void addAttributeValue(String attributeValue);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "attributeValue" element
     */
    org.apache.xmlbeans.XmlString insertNewAttributeValue(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "attributeValue" element
     */
    org.apache.xmlbeans.XmlString addNewAttributeValue();

    /**
     * Removes the ith "attributeValue" element
     */
    void removeAttributeValue(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType newInstance() {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().newInstance( com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType newInstance(XmlOptions options) {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().newInstance( com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( file, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( file, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( u, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( u, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( is, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( is, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param r the Reader from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( r, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( r, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( sr, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( sr, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( node, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( node, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType) XmlBeans.getContextTypeLoader().parse( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
