package com.oracle.security.oes.pdpApplicationCacheTypes10;

/**
 * An XML object which represents a policy.
 *
 */
public interface PolicyType extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PolicyType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("policytypeef98type");
    
    
    /**
     * Gets the "uniqueName" element
     */
    java.lang.String getUniqueName();
    
    /**
     * Gets (as xml) the "uniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetUniqueName();
    
    /**
     * Sets the "uniqueName" element
     */
    void setUniqueName(java.lang.String uniqueName);
    
    /**
     * Sets (as xml) the "uniqueName" element
     */
    void xsetUniqueName(org.apache.xmlbeans.XmlString uniqueName);
    
    /**
     * Gets the "policyName" element
     */
    java.lang.String getPolicyName();
    
    /**
     * Gets (as xml) the "policyName" element
     */
    org.apache.xmlbeans.XmlString xgetPolicyName();
    
    /**
     * Sets the "policyName" element
     */
    void setPolicyName(java.lang.String policyName);
    
    /**
     * Sets (as xml) the "policyName" element
     */
    void xsetPolicyName(org.apache.xmlbeans.XmlString policyName);
    
    /**
     * Gets the "enabled" element
     */
    boolean getEnabled();
    
    /**
     * Gets (as xml) the "enabled" element
     */
    org.apache.xmlbeans.XmlBoolean xgetEnabled();
    
    /**
     * Sets the "enabled" element
     */
    void setEnabled(boolean enabled);
    
    /**
     * Sets (as xml) the "enabled" element
     */
    void xsetEnabled(org.apache.xmlbeans.XmlBoolean enabled);
    
    /**
     * Gets array of all "principalList" elements
     */
    PrincipalType[] getPrincipalListArray();
    
    /**
     * Gets ith "principalList" element
     */
    PrincipalType getPrincipalListArray(int i);
    
    /**
     * Returns number of "principalList" element
     */
    int sizeOfPrincipalListArray();
    
    /**
     * Sets array of all "principalList" element
     */
    void setPrincipalListArray(PrincipalType[] principalListArray);
    
    /**
     * Sets ith "principalList" element
     */
    void setPrincipalListArray(int i, PrincipalType principalList);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "principalList" element
     */
    PrincipalType insertNewPrincipalList(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "principalList" element
     */
    PrincipalType addNewPrincipalList();
    
    /**
     * Removes the ith "principalList" element
     */
    void removePrincipalList(int i);
    
    /**
     * Gets array of all "ruleUniqueName" elements
     */
    java.lang.String[] getRuleUniqueNameArray();
    
    /**
     * Gets ith "ruleUniqueName" element
     */
    java.lang.String getRuleUniqueNameArray(int i);
    
    /**
     * Gets (as xml) array of all "ruleUniqueName" elements
     */
    org.apache.xmlbeans.XmlString[] xgetRuleUniqueNameArray();
    
    /**
     * Gets (as xml) ith "ruleUniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetRuleUniqueNameArray(int i);
    
    /**
     * Returns number of "ruleUniqueName" element
     */
    int sizeOfRuleUniqueNameArray();
    
    /**
     * Sets array of all "ruleUniqueName" element
     */
    void setRuleUniqueNameArray(java.lang.String[] ruleUniqueNameArray);
    
    /**
     * Sets ith "ruleUniqueName" element
     */
    void setRuleUniqueNameArray(int i, java.lang.String ruleUniqueName);
    
    /**
     * Sets (as xml) array of all "ruleUniqueName" element
     */
    void xsetRuleUniqueNameArray(org.apache.xmlbeans.XmlString[] ruleUniqueNameArray);
    
    /**
     * Sets (as xml) ith "ruleUniqueName" element
     */
    void xsetRuleUniqueNameArray(int i, org.apache.xmlbeans.XmlString ruleUniqueName);
    
    /**
     * Inserts the value as the ith "ruleUniqueName" element
     */
    void insertRuleUniqueName(int i, java.lang.String ruleUniqueName);
    
    /**
     * Appends the value as the last "ruleUniqueName" element
     */
    void addRuleUniqueName(java.lang.String ruleUniqueName);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ruleUniqueName" element
     */
    org.apache.xmlbeans.XmlString insertNewRuleUniqueName(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ruleUniqueName" element
     */
    org.apache.xmlbeans.XmlString addNewRuleUniqueName();
    
    /**
     * Removes the ith "ruleUniqueName" element
     */
    void removeRuleUniqueName(int i);
    
    /**
     * Gets array of all "obligationUniqueName" elements
     */
    java.lang.String[] getObligationUniqueNameArray();
    
    /**
     * Gets ith "obligationUniqueName" element
     */
    java.lang.String getObligationUniqueNameArray(int i);
    
    /**
     * Gets (as xml) array of all "obligationUniqueName" elements
     */
    org.apache.xmlbeans.XmlString[] xgetObligationUniqueNameArray();
    
    /**
     * Gets (as xml) ith "obligationUniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetObligationUniqueNameArray(int i);
    
    /**
     * Returns number of "obligationUniqueName" element
     */
    int sizeOfObligationUniqueNameArray();
    
    /**
     * Sets array of all "obligationUniqueName" element
     */
    void setObligationUniqueNameArray(java.lang.String[] obligationUniqueNameArray);
    
    /**
     * Sets ith "obligationUniqueName" element
     */
    void setObligationUniqueNameArray(int i, java.lang.String obligationUniqueName);
    
    /**
     * Sets (as xml) array of all "obligationUniqueName" element
     */
    void xsetObligationUniqueNameArray(org.apache.xmlbeans.XmlString[] obligationUniqueNameArray);
    
    /**
     * Sets (as xml) ith "obligationUniqueName" element
     */
    void xsetObligationUniqueNameArray(int i, org.apache.xmlbeans.XmlString obligationUniqueName);
    
    /**
     * Inserts the value as the ith "obligationUniqueName" element
     */
    void insertObligationUniqueName(int i, java.lang.String obligationUniqueName);
    
    /**
     * Appends the value as the last "obligationUniqueName" element
     */
    void addObligationUniqueName(java.lang.String obligationUniqueName);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "obligationUniqueName" element
     */
    org.apache.xmlbeans.XmlString insertNewObligationUniqueName(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "obligationUniqueName" element
     */
    org.apache.xmlbeans.XmlString addNewObligationUniqueName();
    
    /**
     * Removes the ith "obligationUniqueName" element
     */
    void removeObligationUniqueName(int i);
    
    /**
     * Gets array of all "permissionSetUniqueName" elements
     */
    java.lang.String[] getPermissionSetUniqueNameArray();
    
    /**
     * Gets ith "permissionSetUniqueName" element
     */
    java.lang.String getPermissionSetUniqueNameArray(int i);
    
    /**
     * Gets (as xml) array of all "permissionSetUniqueName" elements
     */
    org.apache.xmlbeans.XmlString[] xgetPermissionSetUniqueNameArray();
    
    /**
     * Gets (as xml) ith "permissionSetUniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetPermissionSetUniqueNameArray(int i);
    
    /**
     * Returns number of "permissionSetUniqueName" element
     */
    int sizeOfPermissionSetUniqueNameArray();
    
    /**
     * Sets array of all "permissionSetUniqueName" element
     */
    void setPermissionSetUniqueNameArray(java.lang.String[] permissionSetUniqueNameArray);
    
    /**
     * Sets ith "permissionSetUniqueName" element
     */
    void setPermissionSetUniqueNameArray(int i, java.lang.String permissionSetUniqueName);
    
    /**
     * Sets (as xml) array of all "permissionSetUniqueName" element
     */
    void xsetPermissionSetUniqueNameArray(org.apache.xmlbeans.XmlString[] permissionSetUniqueNameArray);
    
    /**
     * Sets (as xml) ith "permissionSetUniqueName" element
     */
    void xsetPermissionSetUniqueNameArray(int i, org.apache.xmlbeans.XmlString permissionSetUniqueName);
    
    /**
     * Inserts the value as the ith "permissionSetUniqueName" element
     */
    void insertPermissionSetUniqueName(int i, java.lang.String permissionSetUniqueName);
    
    /**
     * Appends the value as the last "permissionSetUniqueName" element
     */
    void addPermissionSetUniqueName(java.lang.String permissionSetUniqueName);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "permissionSetUniqueName" element
     */
    org.apache.xmlbeans.XmlString insertNewPermissionSetUniqueName(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "permissionSetUniqueName" element
     */
    org.apache.xmlbeans.XmlString addNewPermissionSetUniqueName();
    
    /**
     * Removes the ith "permissionSetUniqueName" element
     */
    void removePermissionSetUniqueName(int i);
    
    /**
     * Gets the "resourceTypeUniqueName" element
     */
    java.lang.String getResourceTypeUniqueName();
    
    /**
     * Gets (as xml) the "resourceTypeUniqueName" element
     */
    org.apache.xmlbeans.XmlString xgetResourceTypeUniqueName();
    
    /**
     * True if has "resourceTypeUniqueName" element
     */
    boolean isSetResourceTypeUniqueName();
    
    /**
     * Sets the "resourceTypeUniqueName" element
     */
    void setResourceTypeUniqueName(java.lang.String resourceTypeUniqueName);
    
    /**
     * Sets (as xml) the "resourceTypeUniqueName" element
     */
    void xsetResourceTypeUniqueName(org.apache.xmlbeans.XmlString resourceTypeUniqueName);
    
    /**
     * Unsets the "resourceTypeUniqueName" element
     */
    void unsetResourceTypeUniqueName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static PolicyType newInstance() {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyType.type, null );
        }
        
        public static PolicyType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyType.type, options ); 
        }
        
        public static PolicyType parse(java.lang.String s) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, PolicyType.type, null );
        }
        
        public static PolicyType parse(java.lang.String s, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( s, PolicyType.type, options );
        }
        
        public static PolicyType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyType.type, null );
        }
        
        public static PolicyType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyType.type, options );
        }
        
        public static PolicyType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyType.type, null );
        }
        
        public static PolicyType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyType.type, options );
        }
        
        public static PolicyType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyType.type, null );
        }
        
        public static PolicyType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyType.type, options );
        }
        
        public static PolicyType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyType.type, null );
        }
        
        public static PolicyType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyType.type, options );
        }
        
        public static PolicyType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyType.type, null );
        }
        
        public static PolicyType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyType.type, options );
        }
        
        public static PolicyType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyType.type, null );
        }
        
        public static PolicyType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyType.type, options );
        }
        
        public static PolicyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyType.type, null );
        }
        
        public static PolicyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyType.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyType.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
