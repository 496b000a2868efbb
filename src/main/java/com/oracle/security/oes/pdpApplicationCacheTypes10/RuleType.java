/*
 * Maps one rule record in the XML cache to Java. The record has a unique name, a rule name, an
 * enabled flag, an effect and an optional condition. Each property can be read or written as a
 * plain Java value or, through the x-prefixed methods, as the typed XmlBeans node. Condition is
 * the only property with isSet/unset, so it is the only one that may be absent. The nested Factory
 * builds empty instances or parses input from many sources, and every one of its calls binds the
 * result to the static schema type declared here.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface RuleType
    extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, by loading the type system through this
     * interface's own class loader and looking up the named handle. Every Factory call passes this
     * value so that the objects it creates or parses are typed as RuleType.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(RuleType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s007EF092973BBB11D284FD802C62F105").resolveHandle("ruletypeb04etype");
    
    /**
     * The plain getter returns the text value. Its x-prefixed partner returns the typed XmlString
     * node, for callers that need the schema-level object instead of a copy of its text.
     */
    public abstract String getUniqueName();
    
    public abstract XmlString xgetUniqueName();
    
    public abstract void setUniqueName(String uniqueName);
    
    public abstract void xsetUniqueName(XmlString uniqueName);
    
    public abstract String getRuleName();
    
    public abstract XmlString xgetRuleName();
    
    public abstract void setRuleName(String ruleName);
    
    public abstract void xsetRuleName(XmlString ruleName);
    
    /**
     * Returns a primitive, so there is no way to tell a missing flag apart from false here; use
     * xgetEnabled to see the node itself.
     */
    public abstract boolean getEnabled();
    
    public abstract XmlBoolean xgetEnabled();
    
    public abstract void setEnabled(boolean enabled);
    
    public abstract void xsetEnabled(XmlBoolean enabled);
    
    public abstract String getEffect();
    
    public abstract XmlString xgetEffect();
    
    public abstract void setEffect(String effect);
    
    public abstract void xsetEffect(XmlString effect);
    
    /**
     * Condition is optional in this type: call isSetCondition before treating the result of
     * getCondition as meaningful.
     */
    public abstract String getCondition();
    
    public abstract XmlString xgetCondition();
    
    public abstract boolean isSetCondition();
    
    public abstract void setCondition(String condition);
    
    public abstract void xsetCondition(XmlString condition);
    
    /**
     * Removes the condition so that isSetCondition reports false afterwards; the other properties
     * have no matching unset method.
     */
    public abstract void unsetCondition();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty, unattached RuleType from the context type loader. The overload without
         * options passes null, which means default options.
         */
        public static RuleType newInstance() {
          return (RuleType)XmlBeans.getContextTypeLoader().newInstance(RuleType.type, null);
        }
        
        public static RuleType newInstance(XmlOptions options) {
          return (RuleType)XmlBeans.getContextTypeLoader().newInstance(RuleType.type, options);
        }
        
        /**
         * Each parse overload hands its source to the context type loader along with RuleType.type
         * and casts the result. Malformed or non-matching input surfaces as the declared
         * XmlException.
         */
        public static RuleType parse(String xmlAsString) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(xmlAsString, RuleType.type, null);
        }
        
        public static RuleType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(xmlAsString, RuleType.type, options);
        }
        
        public static RuleType parse(File file) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(file, RuleType.type, null);
        }
        
        public static RuleType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(file, RuleType.type, options);
        }
        
        public static RuleType parse(URL u) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(u, RuleType.type, null);
        }
        
        public static RuleType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(u, RuleType.type, options);
        }
        
        public static RuleType parse(InputStream is) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(is, RuleType.type, null);
        }
        
        public static RuleType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(is, RuleType.type, options);
        }
        
        public static RuleType parse(Reader r) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(r, RuleType.type, null);
        }
        
        public static RuleType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(r, RuleType.type, options);
        }
        
        public static RuleType parse(XMLStreamReader sr) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(sr, RuleType.type, null);
        }
        
        public static RuleType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(sr, RuleType.type, options);
        }
        
        public static RuleType parse(Node node) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(node, RuleType.type, null);
        }
        
        public static RuleType parse(Node node, XmlOptions options) throws XmlException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(node, RuleType.type, options);
        }
        
        /**
         * These overloads read from the older XmlBeans stream API, so they can also throw
         * XMLStreamException while the events are being read.
         */
        public static RuleType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (RuleType)XmlBeans.getContextTypeLoader().parse(xis, RuleType.type, null);
        }
        
        public static RuleType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (RuleType)XmlBeans.getContextTypeLoader().parse(xis, RuleType.type, options);
        }
        
        /**
         * Wraps the given stream so that its events are checked against RuleType.type as they pass
         * through, rather than being parsed into an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RuleType.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RuleType.type, options);
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } } }
