/*
 * Gives XML-bound access to a schema type with two string elements, "type" and "principalName",
 * each readable and writable as a plain String or as an XmlString. The static type field looks up
 * the compiled schema type once, and every Factory method hands that field to the context type
 * loader. The newInstance and parse methods cast the loader's result to PrincipalType, while
 * newValidatingXMLInputStream returns a wrapped stream. Each overload without an XmlOptions
 * argument passes null, so the loader's default options apply.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

/**
 * An XML object which represents a principal.
 *
 */
public interface PrincipalType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the type system reachable through the
     * class loader that loaded PrincipalType; every Factory method and every instance it builds
     * depends on this value.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PrincipalType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("principaltypea58etype");
    
    
    /**
     * Gets the "type" element
     */
    java.lang.String getType();
    
    /**
     * Gets (as xml) the "type" element
     */
    org.apache.xmlbeans.XmlString xgetType();
    
    /**
     * Sets the "type" element
     */
    void setType(java.lang.String type);
    
    /**
     * Sets (as xml) the "type" element
     */
    void xsetType(org.apache.xmlbeans.XmlString type);
    
    /**
     * Gets the "principalName" element
     */
    java.lang.String getPrincipalName();
    
    /**
     * Gets (as xml) the "principalName" element
     */
    org.apache.xmlbeans.XmlString xgetPrincipalName();
    
    /**
     * Sets the "principalName" element
     */
    void setPrincipalName(java.lang.String principalName);
    
    /**
     * Sets (as xml) the "principalName" element
     */
    void xsetPrincipalName(org.apache.xmlbeans.XmlString principalName);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a new, empty instance of the schema type rather than parsing anything, so both
         * elements stay absent until their setters are called.
         */
        public static PrincipalType newInstance() {
          // getContextTypeLoader works through the thread's context class loader, which may differ
          // from the class loader used to resolve type above.
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PrincipalType.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's options reach the loader.
         */
        public static PrincipalType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PrincipalType.type, options ); 
        }
        
        /**
         * The string is taken as XML text, not as a file name or URL, and malformed text raises
         * XmlException.
         */
        public static PrincipalType parse(java.lang.String s) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, PrincipalType.type, null );
        }
        
        /**
         * Options passed here govern the parse, for example whether to load line numbers or to
         * replace the document element.
         */
        public static PrincipalType parse(java.lang.String s, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, PrincipalType.type, options );
        }
        
        /**
         * Reads and parses the file's contents, so read failures raise IOException and bad XML
         * raises XmlException.
         */
        public static PrincipalType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PrincipalType.type, options );
        }
        
        /**
         * Fetches the resource at the URL before parsing, so network or read errors surface as
         * IOException.
         */
        public static PrincipalType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PrincipalType.type, options );
        }
        
        /**
         * Consumes the byte stream, letting the parser detect the character encoding from the XML
         * itself.
         */
        public static PrincipalType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PrincipalType.type, options );
        }
        
        /**
         * A Reader already supplies characters, so any encoding declared in the XML does not
         * change how the text is read.
         */
        public static PrincipalType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PrincipalType.type, options );
        }
        
        /**
         * Builds the object from the StAX reader's events, starting at its current position.
         */
        public static PrincipalType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PrincipalType.type, options );
        }
        
        /**
         * Copies from an existing DOM node into a new XMLBeans store rather than wrapping the
         * node.
         */
        public static PrincipalType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PrincipalType.type, options );
        }
        
        /**
         * Accepts the XMLBeans streaming type, which is separate from StAX, so its failures come
         * as that package's XMLStreamException.
         */
        public static PrincipalType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PrincipalType.type, null );
        }
        
        public static PrincipalType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PrincipalType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PrincipalType.type, options );
        }
        
        /**
         * Returns a stream that checks events against PrincipalType.type as they are read, instead
         * of building an object, so no cast is needed.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PrincipalType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PrincipalType.type, options );
        }
        
        /**
         * Factory holds only static methods, and the private constructor keeps anyone from
         * creating it.
         */
        private Factory() { } // No instance of this class allowed
    }
}
