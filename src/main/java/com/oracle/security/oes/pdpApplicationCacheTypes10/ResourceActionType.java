package com.oracle.security.oes.pdpApplicationCacheTypes10;

/**
 * An XML object which represents a resource action.
 *
 */
public interface ResourceActionType extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ResourceActionType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("resourceactiontype25a6type");
    
    
    /**
     * Gets the "resourceUniqueName" element
     */
    java.lang.String getResourceUniqueName();
    
    /**
     * Gets (as xml) the "resourceUniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetResourceUniqueName();
    
    /**
     * True if has "resourceUniqueName" element
     */
    boolean isSetResourceUniqueName();
    
    /**
     * Sets the "resourceUniqueName" element
     */
    void setResourceUniqueName(java.lang.String resourceUniqueName);
    
    /**
     * Sets (as xml) the "resourceUniqueName" element
     */
    void xsetResourceUniqueName(org.apache.xmlbeans.XmlString resourceUniqueName);
    
    /**
     * Unsets the "resourceUniqueName" element
     */
    void unsetResourceUniqueName();
    
    /**
     * Gets the "resourceNameExpression" element
     */
    java.lang.String getResourceNameExpression();
    
    /**
     * Gets (as xml) the "resourceNameExpression" element
     */
    org.apache.xmlbeans.XmlString xgetResourceNameExpression();
    
    /**
     * True if has "resourceNameExpression" element
     */
    boolean isSetResourceNameExpression();
    
    /**
     * Sets the "resourceNameExpression" element
     */
    void setResourceNameExpression(java.lang.String resourceNameExpression);
    
    /**
     * Sets (as xml) the "resourceNameExpression" element
     */
    void xsetResourceNameExpression(org.apache.xmlbeans.XmlString resourceNameExpression);
    
    /**
     * Unsets the "resourceNameExpression" element
     */
    void unsetResourceNameExpression();
    
    /**
     * Gets the "resourceAttributeExpression" element
     */
    java.lang.String getResourceAttributeExpression();
    
    /**
     * Gets (as xml) the "resourceAttributeExpression" element
     */
    org.apache.xmlbeans.XmlString xgetResourceAttributeExpression();
    
    /**
     * True if has "resourceAttributeExpression" element
     */
    boolean isSetResourceAttributeExpression();
    
    /**
     * Sets the "resourceAttributeExpression" element
     */
    void setResourceAttributeExpression(java.lang.String resourceAttributeExpression);
    
    /**
     * Sets (as xml) the "resourceAttributeExpression" element
     */
    void xsetResourceAttributeExpression(org.apache.xmlbeans.XmlString resourceAttributeExpression);
    
    /**
     * Unsets the "resourceAttributeExpression" element
     */
    void unsetResourceAttributeExpression();
    
    /**
     * Gets array of all "actions" elements
     */
    java.lang.String[] getActionsArray();
    
    /**
     * Gets ith "actions" element
     */
    java.lang.String getActionsArray(int i);
    
    /**
     * Gets (as xml) array of all "actions" elements
     */
    org.apache.xmlbeans.XmlString[] xgetActionsArray();
    
    /**
     * Gets (as xml) ith "actions" element
     */
    org.apache.xmlbeans.XmlString xgetActionsArray(int i);
    
    /**
     * Returns number of "actions" element
     */
    int sizeOfActionsArray();
    
    /**
     * Sets array of all "actions" element
     */
    void setActionsArray(java.lang.String[] actionsArray);
    
    /**
     * Sets ith "actions" element
     */
    void setActionsArray(int i, java.lang.String actions);
    
    /**
     * Sets (as xml) array of all "actions" element
     */
    void xsetActionsArray(org.apache.xmlbeans.XmlString[] actionsArray);
    
    /**
     * Sets (as xml) ith "actions" element
     */
    void xsetActionsArray(int i, org.apache.xmlbeans.XmlString actions);
    
    /**
     * Inserts the value as the ith "actions" element
     */
    void insertActions(int i, java.lang.String actions);
    
    /**
     * Appends the value as the last "actions" element
     */
    void addActions(java.lang.String actions);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "actions" element
     */
    org.apache.xmlbeans.XmlString insertNewActions(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "actions" element
     */
    org.apache.xmlbeans.XmlString addNewActions();
    
    /**
     * Removes the ith "actions" element
     */
    void removeActions(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static ResourceActionType newInstance() {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( ResourceActionType.type, null );
        }
        
        public static ResourceActionType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( ResourceActionType.type, options ); 
        }
        
        public static ResourceActionType parse(java.lang.String s) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(java.lang.String s, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, ResourceActionType.type, options );
        }
        
        public static ResourceActionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, ResourceActionType.type, null );
        }
        
        public static ResourceActionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (ResourceActionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, ResourceActionType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourceActionType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ResourceActionType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
