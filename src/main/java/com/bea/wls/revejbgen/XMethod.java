/*
 * Holds one method signature together with a set of JavaDoc-style tags and renders it as an
 * abstract Java method declaration preceded by those tags. Instances are built from a classfile
 * MethodBean or from explicit strings. Tags are then added by key, and attributes are attached to
 * keyed tags, which are created on demand through EJBGenClass.createTag. Equality and hashing look
 * only at the name and the parameter types, so instances can act as map or set keys whatever their
 * tags or return type. The rendered text depends on Options.useGeneric() and Options.is15().
 */
package com.bea.wls.revejbgen;

import java.util.HashMap;
import java.util.Iterator;

import weblogic.utils.classfile.MethodBean;

/**
 * Represent a method with JavaDoc tag objects
 *
 */
public class XMethod {
    private String m_returnType = null;
    private String m_methodName = null;
    private String[] m_parameterTypes = null;
    private String[] m_exceptions = null;
    private String m_tagName = null;
    /**
     * Maps a caller-chosen key, or the tag name itself, to an ITag. Because it is a HashMap,
     * toJava emits the tags in hash order rather than in the order they were added.
     */
    private HashMap m_tags = new HashMap();

    /**
     * Takes the name separately so the stored name can differ from the bean's own name. Return
     * type, parameters and exceptions still come from the bean.
     */
    public XMethod(MethodBean m, String methodName, String tagName) {
        init(m.getReturnType(), methodName, m.getParams(), m.getExceptions(), tagName);
    }

    public XMethod(String returnType, String methodName, String[] parameters, String[] exceptions, String tagName) {
        this.init(returnType, methodName, parameters, exceptions, tagName);
    }

    /**
     * create an XMethod from a MethodBean
     *
     * @param m The method
     * @param tagName The JavaDoc tag name
     */
    public XMethod(MethodBean m, String tagName) {
        this(m, m.getName(), tagName);
    }

    private void init (String returnType, String methodName, String[] parameters, String[] exceptions, String tagName) {
        m_returnType = returnType;
        m_methodName = methodName;
        m_parameterTypes = parameters;
        m_exceptions = exceptions;
        m_tagName = tagName;
    }

    public void setTagName (String tn) {
        m_tagName = tn;
    }
    public String getRealName() {
        return m_methodName;
    }
    /**
     * determine whether the method is a regular bean method, i.e. not a finder
     */
    public boolean isBeanMethod() {
        // Treats every name beginning with "ejbFind" as a finder and everything else as a bean
        // method.
        return !m_methodName.startsWith ("ejbFind");
    }

    public String getTagName() {
        return m_tagName;
    }

    public String[] getParameterTypes() {
        return m_parameterTypes;
    }

    public String getReturnType() {
        return m_returnType;
    }

    /**
     * add a JavaDoc tag, stored under its own name
     * @param tagName The tag name
     */
    public void addTag(String tagName) {
        // Uses the tag name as the key, so adding the same name twice keeps only the newer tag.
        m_tags.put(tagName, EJBGenClass.createTag(tagName));
    }

    public Iterator getTags() {
        return m_tags.values().iterator();
    }

    /**
     * add a JavaDoc tag; a tag already stored under the same key is replaced.
     * @param tagName The tag name
     * @param key   The key to store the tag under
     */
    public void addTag(String tagName, String key) {
        m_tags.put(key, EJBGenClass.createTag(tagName));
    }

    public void addAttributes (String[] keys, String attribute, String value) {
        for (int i = 0; i < keys.length; i++) {
            addAttribute (keys[i], attribute, value);
        }
    }

    /**
     * Adds an attribute to a tag
     * @param key The key of the tag to which the attribute will be added
     * @param attribute The name of the attribute
     * @param value The value of the attribute
     */
    public void addAttribute (String key, String attribute, String value) {
        // When no tag exists for the key, a tag named after the key is created and stored, so the
        // key then also serves as the tag name.
        ITag t = (ITag) m_tags.get(key);
        if (null == t) {
            t = EJBGenClass.createTag(key);
            m_tags.put(key, t);
        }
        t.addProperty(attribute, value);
    }
    public String getMethodName() {
        return m_methodName;
    }

    private boolean isLifeCycle() {
        getMethodName();
        // Only exact matches against these fixed container callback names count as life-cycle
        // methods.
        String methods[] = { "ejbCreate", "ejbPostCreate", "setEntityContext", "unsetEntityContext", "ejbLoad", "ejbStore", "ejbActivate", "ejbPassivate", "ejbRemove"};
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].equals(getMethodName())) return true;
        }
        return false;
    }

    /**
     * Returns false only in generic mode for a life-cycle method, and true in every other case.
     */
    public boolean isAbstract() {
        boolean result = true;
        if (Options.useGeneric()) {
            result = isLifeCycle() ? false : true;
        }
        return result;
    }
    public String toJava() {
        StringBuffer result = new StringBuffer();

        // The condition reduces to generic mode plus a life-cycle method, and in that case nothing
        // is rendered.
        if (Options.useGeneric() && (!Options.useGeneric() || isLifeCycle())) {
            return result.toString();
        }
        Iterator it = getTags();
        if (!Options.is15()) {
            result.append("/**\n");
        }
        while (it.hasNext()) {
            ITag t = (ITag)it.next();
            result.append(t.toJava());
        }
        if (!Options.is15()) {
            result.append(" */\n");
        }

        result.append("  public ").append(" abstract ").append(m_returnType).append(" ").append(m_methodName).append("(");
        // Parameter names are made up from their position, so types {"int", "String"} give "int
        // n0, String n1".
        for (int i = 0; i < m_parameterTypes.length; i++) {
            if (i > 0) result.append(", ");
            String type = m_parameterTypes[i];
            result.append(type+" n"+i);
        }
        result.append(")");
        if (null != m_exceptions) {
            // The throws clause follows ")" directly and joins names with bare commas, so
            // exceptions {"A", "B"} give ")throws A,B;".
            for (int i = 0; i < m_exceptions.length; i++) {
                if (0 == i) result.append("throws ");
                if (i > 0)  result.append(",");
                result.append(m_exceptions[i]);
            }
        }
        result.append(";\n");
        return result.toString();
    }

    /**
     * A null type gives "void". Array layers are peeled off and added back as brackets, so int[][]
     * becomes "int" plus "[][]" and a nested class keeps its '$' form from getName.
     */
    public String getJavaTypeName(Class type) {
        if (type == null) {
            return "void";
        }
        
        int arrayMark = 0;
        
        while(type.isArray()) {
            type = type.getComponentType();
            arrayMark++;
        }
        
        String typeName = type.getName();
        
        for(int i = 0; i < arrayMark; i++) {
            typeName = typeName + "[]";
        }
        
        return typeName;
    }
    
    /**
     * XORs the name hash with each parameter type hash, which agrees with equals. XOR ignores
     * order, so f(int, String) and f(String, int) hash alike but equals still tells them apart.
     */
    public int hashCode() {
        int result = m_methodName.hashCode();
        for (int i = 0; i < m_parameterTypes.length; i++) {
            result ^= m_parameterTypes[i].hashCode();
        }
        return result;
    }

    public boolean equals(Object o) {
        if (null == o) return false;
        try {
            // Any object that is not an XMethod fails the cast and is treated as unequal through
            // the catch.
            XMethod other = (XMethod)o;
            if (!other.getMethodName().equals(m_methodName)) return false;
            if (m_parameterTypes.length != other.getParameterTypes().length) return false;
            for (int i = 0; i < m_parameterTypes.length; i++) {
                if (!other.getParameterTypes()[i].equals(m_parameterTypes[i])) return false;
            }
            return true;
        } catch (ClassCastException ex) {
            return false;
        }
    }

    /**
     * Gives a debug form such as "[XMethod foo(int, String) tagName ]".
     */
    public String toString() {
        String result = "[XMethod "+m_methodName+"(";
        for (int i = 0; i < m_parameterTypes.length; i++) {
            if (i > 0) result += ", ";
            result += m_parameterTypes[i];
        }
        result += (") "+m_tagName+" ]");
        return result;
    }
}
