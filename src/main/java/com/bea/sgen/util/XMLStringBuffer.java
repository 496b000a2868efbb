package com.bea.sgen.util;

import java.util.LinkedList;
import java.util.Properties;

/**
 * Writes indented XML into a StringBuffer: push opens an element on its own line and indents
 * what follows by two more spaces, pop closes the last opened element.
 */
public class XMLStringBuffer {
  private static final String INDENT = "  ";

  private final StringBuffer m_buffer;
  private final LinkedList<String> m_openElements = new LinkedList<String>();
  private String m_indent;

  public XMLStringBuffer(String indent) {
    this(new StringBuffer(), indent);
  }

  public XMLStringBuffer(StringBuffer buffer, String indent) {
    m_buffer = buffer;
    m_indent = indent;
  }

  public void push(String element) {
    push(element, "");
  }

  /** @param attributes raw attribute text written after the element name, e.g. " a=\"b\"" */
  public void push(String element, String attributes) {
    m_buffer.append(m_indent).append("<").append(element).append(attributes).append(">\n");
    m_openElements.addFirst(element);
    m_indent += INDENT;
  }

  public void push(String element, Properties attributes) {
    push(element, XMLUtils.attributes(attributes));
  }

  public void pop() {
    String element = m_openElements.removeFirst();
    m_indent = m_indent.substring(INDENT.length());
    m_buffer.append(m_indent).append("</").append(element).append(">\n");
  }

  /** Closes the last opened element, which must be the one named. */
  public void pop(String element) {
    if (!element.equals(m_openElements.peekFirst())) {
      throw new IllegalStateException("Cannot close <" + element + ">, the open element is <"
                                      + m_openElements.peekFirst() + ">");
    }
    pop();
  }

  public void addRequired(String element, String value) {
    m_buffer.append(XMLUtils.xml(m_indent, element, value, null));
  }

  /** Adds the element only when the value is not null. */
  public void addOptional(String element, String value) {
    if (null != value) {
      addRequired(element, value);
    }
  }

  public void addOptional(String element, Boolean value) {
    if (null != value) {
      addRequired(element, value.toString());
    }
  }

  public void addEmptyElement(String element) {
    addEmptyElement(element, null);
  }

  public void addEmptyElement(String element, Properties attributes) {
    m_buffer.append(m_indent).append("<").append(element)
      .append(XMLUtils.attributes(attributes)).append("/>\n");
  }

  public void addCDATA(String text) {
    m_buffer.append(m_indent).append("<![CDATA[").append(text).append("]]>\n");
  }

  public StringBuffer getStringBuffer() {
    return m_buffer;
  }

  public String toXML() {
    return m_buffer.toString();
  }
}
