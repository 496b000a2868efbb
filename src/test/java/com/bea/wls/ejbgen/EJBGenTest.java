package com.bea.wls.ejbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.sgen.Option;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The help and documentation modes of EJBGen's main, and its command-line errors. */
class EJBGenTest {

  /** @return what EJBGen.main prints on standard output for the arguments */
  static String run(String... argv) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
    try {
      EJBGen.main(argv);
    } finally {
      System.setOut(out);
    }
    return buffer.toString(StandardCharsets.UTF_8);
  }

  @Test
  void helpListsEveryOptionWithItsText() {
    String help = run("-help");
    for (Option each : OptionsConstants.getAllOptions()) {
      assertTrue(help.contains("  " + each.getCommandLine()), each.getCommandLine());
      assertFalse(each.getDocumentation().contains("${"), each.getCommandLine());
      assertTrue(help.contains(each.getDocumentation()), each.getCommandLine());
    }
    assertTrue(help.contains(I18N.getInstance().getString("doc-tags")));
  }

  @Test
  void docTagsListsEveryTagWithItsAttributes() {
    String doc = run("-docTags");
    for (EJBGenTag tag : Tags.getTags()) {
      assertTrue(doc.contains("== " + tag.getName() + (tag.isMethod() ? " (method)" : " (class)")),
                 tag.getName());
    }
    assertTrue(doc.contains("== weblogic.ejbgen.JndiName (class)\n  Optional:local remote \n\n"));
    assertTrue(doc.contains("== weblogic.ejbgen.Entity (class)\n  Required:ejb-name prim-key-class \n"));
  }

  @Test
  void docTagGivesTheTextOfEachAttribute() {
    String doc = run("-docTag", "weblogic.ejbgen.JndiName");
    assertEquals("    remote: " + Tags.JNDI_NAME.getDocumentation("remote") + "\n"
                 + "    local: " + Tags.JNDI_NAME.getDocumentation("local") + "\n", doc);
    assertEquals(I18N.getInstance().getString("jndi-name-remote"),
                 Tags.JNDI_NAME.getDocumentation("remote"));
  }

  @Test
  void javadocSourcesDocumentTheJavadocTags() {
    String doc = run("-source", "1.4", "-docTag", "ejbgen:jndi-name");
    assertTrue(doc.contains("remote: " + Tags.JNDI_NAME.getDocumentation("remote")));
    assertEquals("", run("-docTag", "ejbgen:jndi-name"));
  }

  @Test
  void docTagsHtmlHasARowPerAttribute() {
    String doc = run("-docTagsHtml");
    for (EJBGenTag tag : Tags.getTags()) {
      assertTrue(doc.contains("<b>@" + tag.getName() + "</b>"), tag.getName());
      for (EJBGenAttribute each : tag.getAllAttributes().values()) {
        assertTrue(doc.contains("<td  width=\"30%\" align=\"top\">" + each.getName() + "</td>\n"
                                + "<td   align=\"top\">" + each.getDocumentation() + "</td>\n"
                                + "<td   width=\"10%\" align=\"center\">"
                                + (each.isOptional() ? "No" : "Yes") + "</td>"),
                   tag.getName() + " " + each.getName());
      }
    }
  }

  @Test
  void workshopDocTagsMarkRequiredAttributes() {
    String doc = run("-workshopDocTags");
    String entity = doc.substring(doc.indexOf("weblogic.ejbgen.Entity Annotation"));
    assertTrue(entity.contains("<p class=\"attribute\">ejb-name</p>\n<p class=\"partdesc\">Required. "
                               + Tags.ENTITY.getDocumentation("ejb-name") + "</p>"));
    assertTrue(entity.contains("<p class=\"attribute\">table-name</p>\n<p class=\"partdesc\">Optional. "
                               + Tags.ENTITY.getDocumentation("table-name") + "</p>"));
  }

  @Test
  void xmlDescribesEveryTag() throws Exception {
    String doc = run("-xml");
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(doc.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    NodeList tags = root.getElementsByTagName("tag");
    assertEquals(Tags.getTags().length, tags.getLength());
    int found = 0;
    for (int i = 0; i < tags.getLength(); i++) {
      Element tag = (Element) tags.item(i);
      NodeList attributes = tag.getElementsByTagName("attribute");
      for (int j = 0; j < attributes.getLength(); j++) {
        Element a = (Element) attributes.item(j);
        if ("@weblogic.ejbgen.Session".equals(tag.getAttribute("name")) && "type".equals(a.getAttribute("name"))) {
          assertEquals("Stateless Stateful ", a.getAttribute("allowed"));
          assertEquals(Tags.SESSION.getDocumentation("type"), a.getAttribute("doc"));
          assertEquals("", a.getAttribute("required"));
          found++;
        }
      }
    }
    assertEquals(1, found);
  }

  @Test
  void aWrongCommandLineFailsWithTheGeneratorsMessage() {
    EJBGenException unknown = assertThrows(EJBGenException.class, () -> run("-nosuch", "A.java"));
    assertEquals("[" + I18N.getInstance().getString("error") + "] Unknown option: -nosuch",
                 unknown.getMessage());
    EJBGenException noValue = assertThrows(EJBGenException.class, () -> run("-d"));
    assertTrue(noValue.getMessage().contains("-d needs a value"), noValue.getMessage());
    EJBGenException noSource = assertThrows(EJBGenException.class, () -> run("-d", "out"));
    assertTrue(noSource.getMessage().contains(I18N.getInstance().getString("no-source-files")));
  }
}
