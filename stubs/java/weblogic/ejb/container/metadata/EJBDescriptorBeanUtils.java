// Stand-in for the application server's EJB descriptor loader
// (weblogic.ejb.container.metadata.EJBDescriptorBeanUtils): parses META-INF/ejb-jar.xml,
// META-INF/weblogic-ejb-jar.xml and the CMP descriptors that its type-storage elements name, and
// serves the descriptor bean interfaces over the parsed elements. A getter reads the child
// element named after it (getEjbName reads ejb-name), an array getter reads the repeated children
// (getQueries reads query), isXSet tells whether the child is there; an absent child gives null,
// 0 or false.
package weblogic.ejb.container.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.ejb.spi.EjbDescriptorBean;
import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsJarBean;
import weblogic.utils.jars.VirtualJarFile;

public final class EJBDescriptorBeanUtils {

  private EJBDescriptorBeanUtils() {
  }

  public static EjbDescriptorBean createDescriptorFromJarFile(VirtualJarFile jar) throws Exception {
    Element ejbJar = parse(jar, "META-INF/ejb-jar.xml");
    if (ejbJar == null) {
      throw new IOException("The jar has no META-INF/ejb-jar.xml");
    }
    Element wlJar = parse(jar, "META-INF/weblogic-ejb-jar.xml");
    if (wlJar == null) {
      wlJar = ejbJar.getOwnerDocument().createElement("weblogic-ejb-jar");
    }
    Set<String> cmpFiles = new LinkedHashSet<String>();
    for (Element bean : children(wlJar, "weblogic-enterprise-bean")) {
      for (Element descriptor : children(bean, "entity-descriptor")) {
        for (Element persistence : children(descriptor, "persistence")) {
          for (Element use : children(persistence, "persistence-use")) {
            cmpFiles.add(text(use, "type-storage"));
          }
        }
      }
    }
    List<WeblogicRdbmsJarBean> rdbmsJars = new ArrayList<WeblogicRdbmsJarBean>();
    for (String cmpFile : cmpFiles) {
      Element cmpJar = cmpFile == null ? null : parse(jar, cmpFile);
      if (cmpJar != null) {
        rdbmsJars.add(bean(WeblogicRdbmsJarBean.class, cmpJar));
      }
    }
    return new EjbDescriptorBean(bean(EjbJarBean.class, ejbJar), bean(WeblogicEjbJarBean.class, wlJar),
        rdbmsJars.toArray(new WeblogicRdbmsJarBean[0]));
  }

  /** The descriptor bean of the given interface over an element. */
  public static <T> T bean(Class<T> type, Element element) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new ElementHandler(element)));
  }

  /** The element under a descriptor bean made by bean(). */
  public static Element element(Object bean) {
    return ((ElementHandler) Proxy.getInvocationHandler(bean)).element;
  }

  /** The child elements of that name, by local name. */
  public static List<Element> children(Element parent, String name) {
    List<Element> result = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && name.equals(localName((Element) n))) {
        result.add((Element) n);
      }
    }
    return result;
  }

  /** The trimmed text of the first child of that name, or null. */
  public static String text(Element parent, String name) {
    List<Element> found = children(parent, name);
    return found.isEmpty() ? null : found.get(0).getTextContent().trim();
  }

  public static String localName(Element e) {
    String name = e.getTagName();
    return name.substring(name.indexOf(':') + 1);
  }

  private static Element parse(VirtualJarFile jar, String name) throws Exception {
    ZipEntry entry = jar.getEntry(name);
    if (entry == null) {
      return null;
    }
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    try (InputStream in = jar.getInputStream(entry)) {
      return builder.parse(in).getDocumentElement();
    }
  }

  /** "getEjbRelationshipRoles" gives "ejb-relationship-roles", "getJNDIName" gives "jndi-name". */
  private static String elementName(String property) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < property.length(); i++) {
      char c = property.charAt(i);
      boolean wordStart = Character.isUpperCase(c) && i > 0
          && (Character.isLowerCase(property.charAt(i - 1))
              || (i + 1 < property.length() && Character.isLowerCase(property.charAt(i + 1))));
      if (wordStart) {
        result.append('-');
      }
      result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }

  private static String singular(String name) {
    if (name.endsWith("ies")) {
      return name.substring(0, name.length() - 3) + "y";
    }
    return name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
  }

  private static final class ElementHandler implements InvocationHandler {

    final Element element;

    ElementHandler(Element element) {
      this.element = element;
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
      String name = method.getName();
      if (method.getDeclaringClass() == Object.class) {
        if (name.equals("equals")) {
          return proxy == args[0];
        }
        return name.equals("hashCode") ? System.identityHashCode(proxy) : localName(element);
      }
      boolean isSetTest = name.startsWith("is") && name.endsWith("Set");
      String property = isSetTest ? name.substring(2, name.length() - 3) : name.substring(name.startsWith("is") ? 2 : 3);
      Class<?> type = method.getReturnType();
      String child = elementName(property);
      if (isSetTest) {
        return !children(element, child).isEmpty();
      }
      if (type.isArray()) {
        List<Element> found = children(element, singular(child));
        Class<?> component = type.getComponentType();
        Object result = Array.newInstance(component, found.size());
        for (int i = 0; i < found.size(); i++) {
          Element e = found.get(i);
          Array.set(result, i, component == String.class ? e.getTextContent().trim() : bean(component, e));
        }
        return result;
      }
      if (type.isInterface()) {
        List<Element> found = children(element, child);
        return found.isEmpty() ? null : bean(type, found.get(0));
      }
      String text = text(element, child);
      if (type == int.class) {
        return text == null ? 0 : Integer.parseInt(text);
      }
      if (type == boolean.class) {
        return "true".equalsIgnoreCase(text);
      }
      return text;
    }
  }
}
