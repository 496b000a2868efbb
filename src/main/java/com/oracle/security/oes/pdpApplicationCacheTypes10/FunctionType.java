package com.oracle.security.oes.pdpApplicationCacheTypes10;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface FunctionType extends XmlObject {
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(FunctionType.class
            .getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105")
            .resolveHandle("functiontype0072type");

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
     * Gets the "SimpleName" element
     */
    java.lang.String getSimpleName();

    /**
     * Gets (as xml) the "SimpleName" element
     */
    XmlString xgetSimpleName();

    /**
     * Sets the "SimpleName" element
     */
    void setSimpleName(java.lang.String simpleName);

    /**
     * Sets (as xml) the "SimpleName" element
     */
    void xsetSimpleName(XmlString simpleName);

    /**
     * Gets the "ClassName" element
     */
    java.lang.String getClassName();

    /**
     * Gets (as xml) the "ClassName" element
     */
    XmlString xgetClassName();

    /**
     * Sets the "ClassName" element
     */
    void setClassName(java.lang.String className);

    /**
     * Sets (as xml) the "ClassName" element
     */
    void xsetClassName(XmlString className);

    /**
     * Gets the "ReturnType" element
     */
    java.lang.String getReturnType();

    /**
     * Gets (as xml) the "ReturnType" element
     */
    XmlString xgetReturnType();

    /**
     * Sets the "ReturnType" element
     */
    void setReturnType(java.lang.String returnType);

    /**
     * Sets (as xml) the "ReturnType" element
     */
    void xsetReturnType(XmlString returnType);

    /**
     * Gets the "isBuiltIn" attribute
     */
    boolean getIsBuiltIn();

    /**
     * Gets (as xml) the "isBuiltIn" attribute
     */
    XmlBoolean xgetIsBuiltIn();

    /**
     * True if has "isBuiltIn" attribute
     */
    boolean isSetIsBuiltIn();

    /**
     * Sets the "isBuiltIn" attribute
     */
    void setIsBuiltIn(boolean isBuiltIn);

    /**
     * Sets (as xml) the "isBuiltIn" attribute
     */
    void xsetIsBuiltIn(XmlBoolean isBuiltIn);

    /**
     * Unsets the "isBuiltIn" attribute
     */
    void unsetIsBuiltIn();

    /**
     * Gets array of all "Parameters" elements
     */
    java.lang.String[] getParametersArray();

    /**
     * Gets ith "Parameters" element
     */
    java.lang.String getParametersArray(int i);

    /**
     * Gets (as xml) array of all "Parameters" elements
     */
    XmlString[] xgetParametersArray();

    /**
     * Gets (as xml) ith "Parameters" element
     */
    XmlString xgetParametersArray(int i);

    /**
     * Returns number of "Parameters" element
     */
    int sizeOfParametersArray();

    /**
     * Sets array of all "Parameters" element
     */
    void setParametersArray(java.lang.String[] parametersArray);

    /**
     * Sets ith "Parameters" element
     */
    void setParametersArray(int i, java.lang.String parameters);

    /**
     * Sets (as xml) array of all "Parameters" element
     */
    void xsetParametersArray(XmlString[] parametersArray);

    /**
     * Sets (as xml) ith "Parameters" element
     */
    void xsetParametersArray(int i, XmlString parameters);

    /**
     * Inserts the value as the ith "Parameters" element
     */
    void insertParameters(int i, java.lang.String parameters);

    /**
     * Appends the value as the last "Parameters" element
     */
    void addParameters(java.lang.String parameters);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Parameters" element
     */
    XmlString insertNewParameters(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "Parameters" element
     */
    XmlString addNewParameters();

    /**
     * Removes the ith "Parameters" element
     */
    void removeParameters(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        public static FunctionType newInstance() {
            return (FunctionType) XmlBeans.getContextTypeLoader().newInstance(FunctionType.type, null);
        }

        public static FunctionType newInstance(XmlOptions options) {
            return (FunctionType) XmlBeans.getContextTypeLoader().newInstance(FunctionType.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static FunctionType parse(java.lang.String xmlAsString) throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(xmlAsString, FunctionType.type, null);
        }

        public static FunctionType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(xmlAsString, FunctionType.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static FunctionType parse(File file) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(file, FunctionType.type, null);
        }

        public static FunctionType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(file, FunctionType.type, options);
        }

        public static FunctionType parse(java.net.URL u) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(u, FunctionType.type, null);
        }

        public static FunctionType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(u, FunctionType.type, options);
        }

        public static FunctionType parse(java.io.InputStream is) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(is, FunctionType.type, null);
        }

        public static FunctionType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(is, FunctionType.type, options);
        }

        public static FunctionType parse(java.io.Reader r) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(r, FunctionType.type, null);
        }

        public static FunctionType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(r, FunctionType.type, options);
        }

        public static FunctionType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(sr, FunctionType.type, null);
        }

        public static FunctionType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
                throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(sr, FunctionType.type, options);
        }

        public static FunctionType parse(org.w3c.dom.Node node) throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(node, FunctionType.type, null);
        }

        public static FunctionType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(node, FunctionType.type, options);
        }

        public static FunctionType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(xis, FunctionType.type, null);
        }

        public static FunctionType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (FunctionType) XmlBeans.getContextTypeLoader().parse(xis, FunctionType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, FunctionType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, FunctionType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
