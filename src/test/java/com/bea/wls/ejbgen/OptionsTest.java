/*
 * Checks three things. The first is the HTML option table that Options.main prints. The second is
 * the Ant target that EJBGenTarget builds from a property file. The third is how a command line
 * and a property file combine into option values, and how EnumTypeInfo turns tag values into
 * constant names. Tests that install an Options share one static instance, which forgetOptions
 * clears after each test.
 */
package com.bea.wls.ejbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.sgen.SGenFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The option table, the Ant target made from a property file, and the enum values of Tags. */
class OptionsTest {

  /**
   * JUnit gives each test a fresh temporary directory, so the property files written below never
   * collide.
   */
  @TempDir
  Path dir;

  /** Options.main and the target set an Options without a command line, which has no mode. */
  @AfterEach
  void forgetOptions() {
    // Resetting to null keeps a later test from reading whatever instance this test installed.
    Options.setInstance(null);
  }

  @Test
  void optionTableHasARowPerOption() {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Standard output goes to a UTF-8 buffer so the printed table can be inspected; the finally
    // block restores it even if main throws.
    System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
    try {
      Options.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String html = buffer.toString(StandardCharsets.UTF_8);
    // Each row opens with <tr>, so splitting gives one more piece than there are rows: three rows
    // split into four pieces, and four minus one is three.
    assertEquals(OptionsConstants.getAllOptions().length, html.split("<tr>").length - 1);
    // Cells run flag, attribute, property key, type, default and description; the description
    // comes through I18N, so the expected text follows the resource bundle.
    assertTrue(html.contains("<tr>\n<td>-localHomeSuffix</td>\n<td>localHomeSuffix</td>\n"
                             + "<td>ejbgen.localHomeSuffix</td>\n<td>[string]</td\n><td>LocalHome</td\n>"
                             + "<td>" + I18N.getInstance().getString("local-home-suffix") + "</td>\n</tr>"));
  }

  @Test
  void targetNamesTheAntAttributesOfTheProperties() throws Exception {
    Path file = dir.resolve("ejbgen.properties");
    Files.writeString(file, "ejbgen.localSuffix=Lcl\nsgen.outputDir=gen\nweblogic.other.key=x\n");
    Options.setInstance(new Options(null));
    String xml = new EJBGenTarget(file.toFile()).toXML(0);
    assertTrue(xml.startsWith("  <target name=\"all\">\n    <ejbgen\n"), xml);
    // Each property becomes an attribute named by its key without the first dotted segment:
    // ejbgen.localSuffix gives localSuffix and weblogic.other.key gives other.key.
    assertTrue(xml.contains("      localSuffix=\"Lcl\"\n"), xml);
    assertTrue(xml.contains("      outputDir=\"gen\"\n"), xml);
    assertTrue(xml.contains("      other.key=\"x\"\n"), xml);
  }

  @Test
  void everyOptionReadsItsValueFromThePropertyFile() throws Exception {
    Path file = dir.resolve("options.properties");
    Files.writeString(file, "ejbgen.localSuffix=Lcl\nejbgen.noImports=true\n");
    // The configuration is parsed the same way a command line is, with the EJBGen module added to
    // the factory.
    Options options = new Options(SGenFactory.getInstance().addModule(new EJBGen())
      .createSGen(new String[] {"-propertyFile", file.toString(), "-localSuffix", "none"})
      .getConfiguration());
    // The command line's -localSuffix none wins over Lcl from the file, and none yields an empty
    // suffix.
    assertEquals("", options.getLocalSuffix());
    assertTrue(options.getNoImports());
    // An option set in neither place keeps its default.
    assertEquals("Value", options.getValueObjectSuffix());
  }

  @Test
  void enumValuesBecomeConstantNames() {
    EnumTypeInfo type = new EnumTypeInfo("Entity", "Sample",
      new String[] {"ejbPostCreate", "SQLServer2000", "DB2", "Auto-acknowledge"});
    // UNSPECIFIED always comes first: ejbPostCreate gives EJB_POST_CREATE, SQLServer2000 gives
    // SQL_SERVER2000, Auto-acknowledge gives AUTO_ACKNOWLEDGE, and DB2 stays as it is.
    assertEquals("[UNSPECIFIED, EJB_POST_CREATE, SQL_SERVER2000, DB2, AUTO_ACKNOWLEDGE]",
                 Arrays.toString(type.getEnumValues()));
  }
}
