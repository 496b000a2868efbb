package com.bea.sgen;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads option definitions from an XML resource on the classpath. The format:
 * <pre>
 * &lt;options&gt;
 *   &lt;option command-line="-d" cardinality="2" ant-name="outputDir"
 *           property-name="sgen.outputDir" default="." argument-type="[directory]"&gt;
 *     The directory where the files are generated.
 *   &lt;/option&gt;
 * &lt;/options&gt;
 * </pre>
 * Each option element gives the constructor arguments of {@link Option}: cardinality is 1 for a
 * flag and 2 for an option followed by a value; the text of the element is the documentation.
 * An attribute that is left out gives null (an option without a default has no value unless it
 * is set).
 */
public class ClasspathXmlOptionConfigLoader implements OptionConfigLoader {
  private final String m_resource;

  /** @param resource the resource name, e.g. "/com/bea/sgen/sgen.options.definition.xml" */
  public ClasspathXmlOptionConfigLoader(String resource) {
    m_resource = resource;
  }

  public List<Option> load() {
    List<Option> result = new ArrayList<Option>();
    InputStream resource = getClass().getResourceAsStream(m_resource);
    if (null == resource) {
      throw new IllegalStateException("Option definitions not found: " + m_resource);
    }
    try (InputStream is = resource) {
      NodeList options = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
        .getDocumentElement().getElementsByTagName("option");
      for (int i = 0; i < options.getLength(); i++) {
        Element e = (Element) options.item(i);
        result.add(new Option(attribute(e, "command-line"),
                              Integer.parseInt(attribute(e, "cardinality")),
                              attribute(e, "ant-name"), attribute(e, "property-name"),
                              e.getTextContent().trim().replaceAll("\\s+", " "),
                              attribute(e, "default"), attribute(e, "argument-type")));
      }
    } catch (Exception ex) {
      throw new IllegalStateException("Cannot read the option definitions " + m_resource, ex);
    }
    return result;
  }

  private static String attribute(Element e, String name) {
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }
}
