package com.bea.wls.ejbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.template.TemplateVariables;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs EJBGen on the annotated beans of src/test/resources/ejbgen: a stateless session bean
 * (Trader) and a CMP entity bean (Account) with CMP fields, a primary key, a finder and a local and
 * remote view.
 */
class GenerationTest {

  static final Path BEANS = Paths.get("src/test/resources/ejbgen/shop");

  @TempDir
  Path dir;

  /** @return the bean sources, copied to the temporary directory */
  static String[] beans(Path dir) throws Exception {
    Path shop = Files.createDirectories(dir.resolve("src/shop"));
    List<String> result = new ArrayList<String>();
    try (Stream<Path> files = Files.list(BEANS)) {
      for (Path each : (Iterable<Path>) files::iterator) {
        result.add(Files.copy(each, shop.resolve(each.getFileName())).toString());
      }
    }
    return result.toArray(new String[0]);
  }

  static String ejbApi() throws Exception {
    return Paths.get(javax.ejb.EJBObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
  }

  static String[] args(String[] beans, String... options) {
    List<String> result = new ArrayList<String>(List.of(options));
    result.addAll(List.of(beans));
    return result.toArray(new String[0]);
  }

  @Test
  void writesTheInterfacesPrimaryKeyAndValueClassesThatCompileWithTheBeans() throws Exception {
    String[] beans = beans(dir);
    Path out = dir.resolve("out");
    String printed = EJBGenTest.run(args(beans, "-d", out.toString(), "-classpath", ejbApi(), "-noDDGen",
                                         "-valuePackage", "shop.values", "-printTags", "-printDiagnostic"));
    assertTrue(printed.contains("  getBalance(): @weblogic.ejbgen.CmpField column=bal\n"), printed);
    assertTrue(printed.contains("  weblogic.ejbgen.Session\n   max-beans-in-free-pool = 100\n"), printed);

    Path shop = out.resolve("shop");
    String trader = Files.readString(shop.resolve("Trader.java"));
    assertTrue(trader.contains("public interface Trader extends EJBObject {"), trader);
    assertTrue(trader.contains("public int buy(String stock, int shares)     throws RemoteException;"), trader);
    assertTrue(Files.readString(shop.resolve("TraderHome.java"))
               .contains("public Trader create()     throws CreateException, RemoteException"));
    String home = Files.readString(shop.resolve("AccountHome.java"));
    assertTrue(home.contains("import java.util.Collection;"), home);
    assertTrue(home.contains("public Collection findBigAccounts(double balance)  throws FinderException, RemoteException;"), home);
    assertTrue(home.contains("public Account findByPrimaryKey(shop.AccountPK primaryKey)"), home);
    String localHome = Files.readString(shop.resolve("AccountLocalHome.java"));
    assertTrue(localHome.contains("public AccountLocal create(String id, double balance)     throws CreateException"), localHome);
    assertTrue(Files.readString(shop.resolve("AccountLocal.java")).contains("public void setBalance(double balance) ;"));
    assertTrue(Files.readString(shop.resolve("AccountPK.java")).contains("public java.lang.String accountId;"));
    String value = Files.readString(out.resolve("shop/values/AccountValue.java"));
    assertTrue(value.contains("package shop.values;"), value);
    assertTrue(value.contains("public AccountValue(java.lang.String accountId, double balance) {"), value);
    assertTrue(value.contains("public shop.AccountPK toPK() {"), value);
    assertTrue(Files.notExists(shop.resolve("TraderLocal.java")));

    List<String> javac = new ArrayList<String>(List.of("-proc:none", "-d", dir.resolve("classes").toString(), "-cp",
        ejbApi() + File.pathSeparator + System.getProperty("java.class.path")));
    javac.addAll(List.of(beans));
    try (Stream<Path> files = Files.walk(out)) {
      files.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
    }
    assertEquals(5 + beans.length + 8, javac.size());
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));

    ClassLoader loader = new URLClassLoader(new URL[] {dir.resolve("classes").toUri().toURL()});
    Object valueObject = loader.loadClass("shop.values.AccountValue").getConstructor(String.class, double.class)
      .newInstance("1", 2.0);
    Object pk = valueObject.getClass().getMethod("toPK").invoke(valueObject);
    assertEquals(loader.loadClass("shop.AccountPK").getConstructor(String.class).newInstance("1"), pk);
    assertEquals("[AccountPK accountId:1]", pk.toString());
  }

  @Test
  void aBeanThatTheGeneratorRejectsGetsItsMessage() throws Exception {
    Path bean = Files.createDirectories(dir.resolve("shop")).resolve("OrderBean.java");
    Files.writeString(bean, "package shop;\n"
        + "@weblogic.ejbgen.Entity(ejbName = \"Order\", primKeyClass = \"java.lang.Long\")\n"
        + "public abstract class OrderBean implements javax.ejb.EntityBean {\n"
        + "  @weblogic.ejbgen.CmpField(column = \"id\", primkeyField = weblogic.ejbgen.Constants.Bool.TRUE)\n"
        + "  public abstract String getId();\n"
        + "}\n");
    EJBGenException error = assertThrows(EJBGenException.class, () -> EJBGen.main(new String[] {
        "-d", dir.resolve("out").toString(), "-classpath", ejbApi(), bean.toString()}));
    assertTrue(error.getMessage().contains("[Order] " + I18N.getInstance().format(
        "pk-field-dismatch-pk-class", "java.lang.Long", "java.lang.String")), error.getMessage());
    assertTrue(Files.notExists(dir.resolve("out/shop")));
  }

  @Test
  void extractTemplatesWritesTheBundledTemplates() throws Exception {
    Path templates = dir.resolve("templates");
    EJBGen.main(new String[] {"-extractTemplates", templates.toString()});
    for (String each : TemplateVariables.TEMPLATES) {
      assertTrue(Files.readString(templates.resolve(each)).contains("$!javaBanner"), each);
    }
    assertEquals(TemplateVariables.TEMPLATES.length, templates.toFile().list().length);
  }
}
