/*
 * The model of one EJB for the reverse generator: its class files (bean, remote, home, local and
 * local home), its class-level tags, and one XMethod for each public method of the bean and each
 * finder of its homes. Bean methods that the remote or local interface declares get the
 * remote-method or local-method tag. toJava renders the abstract bean source that carries the tags,
 * as Javadoc tags or, after Options.is15(), as the weblogic.ejbgen annotations.
 */
package com.bea.wls.revejbgen;

import com.bea.wls.ejbgen.Utils15;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import weblogic.utils.classfile.ClassFileBean;
import weblogic.utils.classfile.MethodBean;

public class EJBGenClass {

    private static final String REMOTE_METHOD = "ejbgen:remote-method";
    private static final String LOCAL_METHOD = "ejbgen:local-method";

    private static final int BEAN = 0, REMOTE = 1, HOME = 2, LOCAL = 3, LOCAL_HOME = 4;

    private ClassFileBean[] m_classes = null;
    private String m_ejbName = null;
    private List m_methods = new ArrayList();
    // class-level tags by key, in the order they were added
    private Map m_classTags = new LinkedHashMap();

    /**
     * @param classes bean, remote, home, local and local home classes; missing ones are null
     */
    public EJBGenClass(ClassFileBean[] classes, String ejbName, String fileName) {
        m_classes = classes;
        m_ejbName = ejbName;
        if (null != classes[BEAN]) {
            MethodBean[] methods = classes[BEAN].getMethods();
            for (int i = 0; i < methods.length; i++) {
                int mod = methods[i].getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod)) continue;
                XMethod xm = new XMethod(methods[i], null);
                if (declares(classes[LOCAL], xm.getMethodName(), xm.getParameterTypes())) {
                    xm.setTagName(LOCAL_METHOD);
                    xm.addTag(LOCAL_METHOD);
                }
                if (declares(classes[REMOTE], xm.getMethodName(), xm.getParameterTypes())) {
                    xm.setTagName(REMOTE_METHOD);
                    xm.addTag(REMOTE_METHOD);
                }
                m_methods.add(xm);
            }
        }
        // finders live in the homes only: they are found by their bean name but not rendered
        ClassFileBean[] homes = { classes[HOME], classes[LOCAL_HOME] };
        for (int c = 0; c < homes.length; c++) {
            if (null == homes[c]) continue;
            MethodBean[] methods = homes[c].getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (!methods[i].getName().startsWith("find")) continue;
                XMethod xm = new XMethod(methods[i], Utils.prefixField("ejb", methods[i].getName()), null);
                if (!m_methods.contains(xm)) m_methods.add(xm);
            }
        }
    }

    private static boolean declares(ClassFileBean c, String name, String[] params) {
        if (null == c) return false;
        MethodBean[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (Utils.methodEquals(name, params, methods[i].getName(), methods[i].getParams())) return true;
        }
        return false;
    }

    public static ITag createTag(String name) {
        return new Tag(name);
    }

    /**
     * The method that a method element of ejb-jar.xml names: home methods by their bean name
     * (create to ejbCreate, findByX to ejbFindByX, x to ejbHomeX), and a Remote or Local method
     * only if that interface declares it.
     */
    public XMethod findMethod(weblogic.j2ee.descriptor.MethodBean m) {
        String intf = m.getMethodIntf();
        String name = m.getMethodName();
        if ("Home".equalsIgnoreCase(intf) || "LocalHome".equalsIgnoreCase(intf)) {
            boolean ejbPrefix = name.startsWith("create") || name.startsWith("find");
            name = Utils.prefixField(ejbPrefix ? "ejb" : "ejbHome", name);
        }
        String[] params = null == m.getMethodParams() ? null : m.getMethodParams().getMethodParams();
        return findMethod(name, params, intf);
    }

    /**
     * @param params the parameter types, or null for any
     * @param intf "Remote" or "Local" to ask for a method that interface declares, else null
     */
    public XMethod findMethod(String name, String[] params, String intf) {
        for (Iterator it = m_methods.iterator(); it.hasNext();) {
            XMethod xm = (XMethod) it.next();
            if (!xm.getMethodName().equals(name)) continue;
            if (null != params && !Utils.methodEquals(name, params, name, xm.getParameterTypes())) continue;
            if ("Remote".equalsIgnoreCase(intf) && !declares(m_classes[REMOTE], name, xm.getParameterTypes())) continue;
            if ("Local".equalsIgnoreCase(intf) && !declares(m_classes[LOCAL], name, xm.getParameterTypes())) continue;
            return xm;
        }
        return null;
    }

    public String getEJBName() {
        return m_ejbName;
    }

    public String getBeanClassName() {
        return className(BEAN);
    }

    /** The name of the generated class: the -classPrefix, then the bean's simple name. */
    public String getBeanBaseClassName() {
        String bean = null == getBeanClassName() ? m_ejbName : getBeanClassName();
        String prefix = null == Options.getClassPrefix() ? "" : Options.getClassPrefix();
        return prefix + bean.substring(bean.lastIndexOf('.') + 1);
    }

    public String getRemoteClassName() {
        return className(REMOTE);
    }

    public String getRemoteHomeClassName() {
        return className(HOME);
    }

    public String getLocalClassName() {
        return className(LOCAL);
    }

    public String getLocalHomeClassName() {
        return className(LOCAL_HOME);
    }

    private String className(int i) {
        return null == m_classes[i] ? null : m_classes[i].getName();
    }

    public void addUniqueClassTag(String tn) {
        classTag(tn, tn);
    }

    public void addMultiClassTag(String tn, String key) {
        classTag(tn, tn + "@" + key);
    }

    private ITag classTag(String tn, String key) {
        ITag result = (ITag) m_classTags.get(key);
        if (null == result) {
            result = createTag(tn);
            m_classTags.put(key, result);
        }
        return result;
    }

    public void possiblySetClassAttribute(String tn, String attr, String value) {
        if (null != value) classTag(tn, tn).addProperty(attr, value);
    }

    public void possiblySetClassAttribute(String tn, String attr, int value) {
        possiblySetClassAttribute(tn, attr, String.valueOf(value));
    }

    public void possiblySetClassAttribute(String tn, String attr, boolean value) {
        possiblySetClassAttribute(tn, attr, value ? "True" : "False");
    }

    public void possiblySetClassAttribute(String tn, String key, String attr, String value) {
        if (null != value) classTag(tn, tn + "@" + key).addProperty(attr, value);
    }

    public void possiblySetClassAttribute(String tn, String key, String attr, boolean value) {
        possiblySetClassAttribute(tn, key, attr, value ? "True" : "False");
    }

    public String toJava() {
        StringBuffer result = new StringBuffer();
        String bean = getBeanClassName();
        if (null != bean && bean.lastIndexOf('.') > 0) {
            result.append("package ").append(bean.substring(0, bean.lastIndexOf('.'))).append(";\n\n");
        }
        if (Options.is15()) {
            result.append("import weblogic.ejbgen.*;\n\n");
            result.append(classAnnotations());
        } else {
            result.append("/**\n");
            for (Iterator it = m_classTags.values().iterator(); it.hasNext();) {
                result.append(((ITag) it.next()).toJava());
                if (it.hasNext()) result.append(" *\n");
            }
            result.append(" */\n");
        }
        result.append("public abstract class ").append(getBeanBaseClassName());
        String[] interfaces = null == m_classes[BEAN] ? new String[0] : m_classes[BEAN].getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            result.append(0 == i ? " implements " : ", ").append(interfaces[i]);
        }
        result.append(" {\n");
        for (Iterator it = m_methods.iterator(); it.hasNext();) {
            XMethod xm = (XMethod) it.next();
            String method = xm.isBeanMethod() ? xm.toJava() : "";
            if (method.length() > 0) result.append("\n").append(method);
        }
        result.append("}\n");
        return result.toString();
    }

    /** Tags that repeat go into their container annotation, e.g. @Finders({@Finder(...), ...}). */
    private String classAnnotations() {
        Map byName = new LinkedHashMap();
        for (Iterator it = m_classTags.values().iterator(); it.hasNext();) {
            ITag t = (ITag) it.next();
            if (!byName.containsKey(t.getName())) byName.put(t.getName(), new ArrayList());
            ((List) byName.get(t.getName())).add(t);
        }
        StringBuffer result = new StringBuffer();
        for (Iterator it = byName.values().iterator(); it.hasNext();) {
            List tags = (List) it.next();
            if (tags.size() == 1) {
                result.append(((ITag) tags.get(0)).toJava().trim()).append("\n");
                continue;
            }
            String type = Tag.annotationName(((ITag) tags.get(0)).getName(), true);
            result.append("@").append(Utils15.createContainerName(type)).append("({\n");
            for (int i = 0; i < tags.size(); i++) {
                result.append("  ").append(((ITag) tags.get(i)).toJava().trim());
                result.append(i < tags.size() - 1 ? ",\n" : "\n");
            }
            result.append("})\n");
        }
        return result.toString();
    }

    private static class Tag implements ITag {
        private static final String ANNOTATION_PACKAGE = "weblogic.ejbgen.";

        private String m_name;
        private Map m_properties = new LinkedHashMap();

        Tag(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }

        public void addProperty(String name, String value) {
            m_properties.put(name, value);
        }

        public String toJava() {
            StringBuffer result = new StringBuffer();
            if (!Options.is15()) {
                result.append(" * @").append(m_name).append("\n");
                for (Iterator it = m_properties.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    result.append(" *   ").append(e.getKey()).append(" = ").append(e.getValue()).append("\n");
                }
                return result.toString();
            }
            String type = annotationName(m_name, true);
            result.append("  @").append(type);
            if (!m_properties.isEmpty()) {
                result.append("(");
                for (Iterator it = m_properties.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry) it.next();
                    String attribute = annotationName((String) e.getKey(), false);
                    result.append(attribute).append(" = ");
                    result.append(annotationValue(type, attribute, (String) e.getValue()));
                    if (it.hasNext()) result.append(", ");
                }
                result.append(")");
            }
            return result.append("\n").toString();
        }

        /** "ejbgen:cmp-field" gives "CmpField", "prim-key-class" gives "primKeyClass". */
        static String annotationName(String name, boolean capitalize) {
            return Utils15.convertCase(name.substring(name.indexOf(':') + 1), capitalize);
        }

        /**
         * The value as the type of that element of the weblogic.ejbgen annotation asks: an enum
         * constant when the value is one of its constants with underscores and dashes dropped
         * ("RequiresNew" gives Constants.TransactionAttribute.REQUIRES_NEW), else a string literal.
         */
        private static String annotationValue(String type, String attribute, String value) {
            try {
                Class c = Class.forName(ANNOTATION_PACKAGE + type).getMethod(attribute).getReturnType();
                Object[] constants = c.isEnum() ? c.getEnumConstants() : new Object[0];
                for (int i = 0; i < constants.length; i++) {
                    String name = ((Enum) constants[i]).name();
                    if (name.replace("_", "").equalsIgnoreCase(value.replace("-", "").replace("_", ""))) {
                        return c.getCanonicalName().substring(ANNOTATION_PACKAGE.length()) + "." + name;
                    }
                }
            } catch (ReflectiveOperationException ex) {
                // not an element of a known annotation: written as a string
            }
            if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }
}
