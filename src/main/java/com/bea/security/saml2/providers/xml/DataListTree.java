/*
 * Holds one node of the data list that BeanDataListTranslate builds and reads, and converts
 * between it and XML: toTree reads a DOM element into nodes, and toXML writes nodes back as
 * indented text. Attributes keep their insertion order, and callers change a node through the live
 * map and list that the getters return.
 */
package com.bea.security.saml2.providers.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A data list as a tree: an element with attributes and either children or a text value.
 */
public class DataListTree implements DataListable {
  private final String name;
  private String value;
  private final Map<String, String> attributes = new LinkedHashMap<String, String>();
  private final List<DataListTree> children = new ArrayList<DataListTree>();

  public DataListTree(String name) {
    this.name = name;
  }

  /** The tree of a DOM element. */
  public static DataListTree toTree(Node element) {
    // Only element children are kept, and text is kept only for an element with no element
    // children, so text mixed between child elements is lost.
    DataListTree tree = new DataListTree(element.getNodeName());
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
      tree.attributes.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        tree.children.add(toTree(child));
      }
    }
    if (tree.children.isEmpty()) {
      // Trimmed, e.g. an element holding " x " gets the value x.
      tree.value = element.getTextContent().trim();
    }
    return tree;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public List<DataListTree> getChildren() {
    return children;
  }

  public String toXML() {
    StringBuilder out = new StringBuilder();
    // The indent string starts with a newline, so every element begins on its own line and the
    // result both starts and ends with a newline.
    write(out, "\n");
    return out.append('\n').toString();
  }

  private void write(StringBuilder out, String indent) {
    out.append(indent).append('<').append(name);
    for (Map.Entry<String, String> a : attributes.entrySet()) {
      out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
    }
    // A null value with no children gives a self-closing tag such as <a/>, while an empty value
    // gives <a></a>.
    if (children.isEmpty() && value == null) {
      out.append("/>");
      return;
    }
    out.append('>');
    if (children.isEmpty()) {
      out.append(escape(value));
    } else {
      for (DataListTree child : children) {
        // Each level adds two spaces to the indent.
        child.write(out, indent + "  ");
      }
      out.append(indent);
    }
    out.append("</").append(name).append('>');
  }

  private static String escape(String s) {
    // The ampersand is replaced first so that the ampersands of the entities added afterwards are
    // not escaped again.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
