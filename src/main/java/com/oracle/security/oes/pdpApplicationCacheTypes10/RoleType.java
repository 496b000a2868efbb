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
 * An XML RoleType.
 *
 * This is a complex type.
 */
public interface RoleType extends XmlObject {
    /**
     * The schema type resolved from the compiled type system
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(RoleType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("roletyped994type");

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
     * Gets the "RoleName" element
     */
    String getRoleName();

    /**
     * Gets (as xml) the "RoleName" element
     */
    XmlString xgetRoleName();

    /**
     * Sets the "RoleName" element
     */
    void setRoleName(String roleName);

    /**
     * Sets (as xml) the "RoleName" element
     */
    void xsetRoleName(XmlString roleName);

    /**
     * Gets array of all "RoleAttributes" elements
     */
    AttributeType[] getRoleAttributesArray();

    /**
     * Gets ith "RoleAttributes" element
     */
    AttributeType getRoleAttributesArray(int i);

    /**
     * Returns number of "RoleAttributes" element
     */
    int sizeOfRoleAttributesArray();

    /**
     * Sets array of all "RoleAttributes" element
     */
    void setRoleAttributesArray(AttributeType[] roleAttributesArray);

    /**
     * Sets ith "RoleAttributes" element
     */
    void setRoleAttributesArray(int i, AttributeType roleAttributes);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "RoleAttributes" element
     */
    AttributeType insertNewRoleAttributes(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "RoleAttributes" element
     */
    AttributeType addNewRoleAttributes();

    /**
     * Removes the ith "RoleAttributes" element
     */
    void removeRoleAttributes(int i);

    /**
     * Gets array of all "ChildRoles" elements
     */
    String[] getChildRolesArray();

    /**
     * Gets ith "ChildRoles" element
     */
    String getChildRolesArray(int i);

    /**
     * Gets (as xml) array of all "ChildRoles" elements
     */
    XmlString[] xgetChildRolesArray();

    /**
     * Gets (as xml) ith "ChildRoles" element
     */
    XmlString xgetChildRolesArray(int i);

    /**
     * Returns number of "ChildRoles" element
     */
    int sizeOfChildRolesArray();

    /**
     * Sets array of all "ChildRoles" element
     */
    void setChildRolesArray(String[] childRolesArray);

    /**
     * Sets ith "ChildRoles" element
     */
    void setChildRolesArray(int i, String childRole);

    /**
     * Sets (as xml) array of all "ChildRoles" element
     */
    void xsetChildRolesArray(XmlString[] childRolesArray);

    /**
     * Sets (as xml) ith "ChildRoles" element
     */
    void xsetChildRolesArray(int i, XmlString childRole);

    /**
     * Inserts the value as the ith "ChildRoles" element
     */
    void insertChildRoles(int i, String childRole);

    /**
     * Appends the value as the last "ChildRoles" element
     */
    void addChildRoles(String childRole);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ChildRoles" element
     */
    XmlString insertNewChildRoles(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ChildRoles" element
     */
    XmlString addNewChildRoles();

    /**
     * Removes the ith "ChildRoles" element
     */
    void removeChildRoles(int i);

    /**
     * Gets the "DynamicRoleMembersExpression" element
     */
    String getDynamicRoleMembersExpression();

    /**
     * Gets (as xml) the "DynamicRoleMembersExpression" element
     */
    XmlString xgetDynamicRoleMembersExpression();

    /**
     * True if has "DynamicRoleMembersExpression" element
     */
    boolean isSetDynamicRoleMembersExpression();

    /**
     * Sets the "DynamicRoleMembersExpression" element
     */
    void setDynamicRoleMembersExpression(String dynamicRoleMembersExpression);

    /**
     * Sets (as xml) the "DynamicRoleMembersExpression" element
     */
    void xsetDynamicRoleMembersExpression(XmlString dynamicRoleMembersExpression);

    /**
     * Unsets the "DynamicRoleMembersExpression" element
     */
    void unsetDynamicRoleMembersExpression();

    /**
     * Gets array of all "RoleMembers" elements
     */
    PrincipalType[] getRoleMembersArray();

    /**
     * Gets ith "RoleMembers" element
     */
    PrincipalType getRoleMembersArray(int i);

    /**
     * Returns number of "RoleMembers" element
     */
    int sizeOfRoleMembersArray();

    /**
     * Sets array of all "RoleMembers" element
     */
    void setRoleMembersArray(PrincipalType[] roleMembersArray);

    /**
     * Sets ith "RoleMembers" element
     */
    void setRoleMembersArray(int i, PrincipalType roleMembers);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "RoleMembers" element
     */
    PrincipalType insertNewRoleMembers(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "RoleMembers" element
     */
    PrincipalType addNewRoleMembers();

    /**
     * Removes the ith "RoleMembers" element
     */
    void removeRoleMembers(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {

        public static RoleType newInstance() {
            return (RoleType) XmlBeans.getContextTypeLoader().newInstance(RoleType.type, null);
        }

        public static RoleType newInstance(XmlOptions options) {
            return (RoleType) XmlBeans.getContextTypeLoader().newInstance(RoleType.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static RoleType parse(String xmlAsString) throws XmlException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(xmlAsString, RoleType.type, null);
        }

        public static RoleType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(xmlAsString, RoleType.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static RoleType parse(File file) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(file, RoleType.type, null);
        }

        public static RoleType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(file, RoleType.type, options);
        }

        public static RoleType parse(URL url) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(url, RoleType.type, null);
        }

        public static RoleType parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(url, RoleType.type, options);
        }

        public static RoleType parse(InputStream inputStream) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(inputStream, RoleType.type, null);
        }

        public static RoleType parse(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(inputStream, RoleType.type, options);
        }

        /**
         * @param reader the io reader from which to load an xml document
         */
        public static RoleType parse(Reader reader) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(reader, RoleType.type, null);
        }

        public static RoleType parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(reader, RoleType.type, options);
        }

        /**
         * @param xmlStreamReader the xml stream reader from which to load an xml document
         */
        public static RoleType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (RoleType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, RoleType.type, null );
        }

        public static RoleType parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (RoleType)XmlBeans.getContextTypeLoader().parse( xmlStreamReader, RoleType.type, options );
        }

        /**
         * @param node the DOM node from which to load an xml document
         */
        public static RoleType parse(Node node) throws XmlException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(node, RoleType.type, null);
        }

        public static RoleType parse(Node node, XmlOptions options) throws XmlException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(node, RoleType.type, options);
        }

        /**
         * @param xmlInputStream the xml input stream from which to load an xml document
         */
        public static RoleType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, RoleType.type, null);
        }

        public static RoleType parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (RoleType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, RoleType.type, options);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, RoleType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, RoleType.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
