package com.bea.wls.ejbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wls.ejbgen.template.TemplateVariables;
import com.bea.wls.ejbgen.template.VelocityTemplate;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.velocity.VelocityContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * Runs EJBGen on the annotated beans of src/test/resources/ejbgen: a stateless session bean
 * (Trader) and a CMP entity bean (Account) with CMP fields, a primary key, a finder and a local and
 * remote view.
 */
public class GenerationTest {

  static final Path BEANS = Paths.get("src/test/resources/ejbgen/shop");

  @TempDir
  Path dir;

  /** @return the bean sources, copied to the temporary directory */
  public static String[] beans(Path dir) throws Exception {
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
    assertTrue(Files.notExists(out.resolve("ejb-jar.xml")));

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
  void writesTheThreeDescriptorsAndWithDdOnlyGenNoJavaFile() throws Exception {
    Path out = dir.resolve("out");
    Path dd = dir.resolve("dd");
    EJBGen.main(args(beans(dir), "-d", out.toString(), "-descriptorDir", dd.toString(), "-classpath", ejbApi(),
                     "-ddOnlyGen"));
    try (Stream<Path> files = Files.walk(out)) {
      assertEquals(0, files.filter(Files::isRegularFile).count());
    }

    XPath xpath = XPathFactory.newInstance().newXPath();
    Document ejbJar = parse(dd.resolve("ejb-jar.xml"));
    assertEquals("shop.TraderHome shop.Trader Stateless", xpath.evaluate(
        "concat(//session[ejb-name='Trader']/home, ' ', //session/remote, ' ', //session/session-type)", ejbJar));
    String account = "//entity[ejb-name='Account']";
    assertEquals("shop.AccountLocalHome shop.AccountLocal shop.AccountPK accountId balance", xpath.evaluate(
        "concat(" + account + "/local-home, ' ', " + account + "/local, ' ', " + account + "/prim-key-class, ' ', "
        + account + "/cmp-field[1]/field-name, ' ', " + account + "/cmp-field[2]/field-name)", ejbJar));
    assertEquals("SELECT OBJECT(a) FROM Account AS a WHERE a.balance > ?1",
                 xpath.evaluate(account + "/query[query-method/method-name='findBigAccounts']/ejb-ql", ejbJar));
    String relation = "//relationships/ejb-relation[ejb-relation-name='Account-Parent']";
    assertEquals("One children java.util.Collection|Many parent", xpath.evaluate(
        "concat(" + relation + "/ejb-relationship-role[1]/multiplicity, ' ', " + relation
        + "/ejb-relationship-role[1]/cmr-field/cmr-field-name, ' ', " + relation
        + "/ejb-relationship-role[1]/cmr-field/cmr-field-type, '|', " + relation
        + "/ejb-relationship-role[2]/multiplicity, ' ', " + relation
        + "/ejb-relationship-role[2]/cmr-field/cmr-field-name)", ejbJar));
    assertEquals("Required", xpath.evaluate(
        "//container-transaction[method/ejb-name='Trader' and method/method-name='buy']/trans-attribute", ejbJar));

    Document weblogic = parse(dd.resolve("weblogic-ejb-jar.xml"));
    assertEquals("ejb/Account ejb/AccountLocal 100", xpath.evaluate(
        "concat(//weblogic-enterprise-bean[ejb-name='Account']/jndi-name, ' ', "
        + "//weblogic-enterprise-bean[ejb-name='Account']/local-jndi-name, ' ', "
        + "//weblogic-enterprise-bean[ejb-name='Trader']//max-beans-in-free-pool)", weblogic));

    Document cmp = parse(dd.resolve("weblogic-cmp-rdbms-jar.xml"));
    assertEquals("bankDS accounts bal", xpath.evaluate(
        "concat(//weblogic-rdbms-bean[ejb-name='Account']/data-source-jndi-name, ' ', //table-map/table-name, ' ', "
        + "//field-map[cmp-field='balance']/dbms-column)", cmp));
    assertEquals("parent_id id", xpath.evaluate(
        "concat(//weblogic-rdbms-relation[relation-name='Account-Parent']"
        + "/weblogic-relationship-role[relationship-role-name='child']//foreign-key-column, ' ', //key-column)", cmp));
  }

  static Document parse(Path file) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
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
  void aBmpFinderOfABeanInTheDefaultPackageReturnsItsInterface() throws Exception {
    Path bean = Files.writeString(dir.resolve("ItemBean.java"), "@weblogic.ejbgen.Entity(ejbName = \"Item\", "
        + "primKeyClass = \"java.lang.String\", persistenceType = weblogic.ejbgen.Entity.PersistenceType.BMP)\n"
        + "@weblogic.ejbgen.JndiName(remote = \"ejb/Item\")\n"
        + "public abstract class ItemBean implements javax.ejb.EntityBean {\n"
        + "  public String ejbFindByName(String name) { return name; }\n"
        + "}\n");
    Path out = dir.resolve("out");
    EJBGen.main(new String[] {"-d", out.toString(), "-classpath", ejbApi(), "-noDDGen", bean.toString()});
    String home = Files.readString(out.resolve("ItemHome.java"));
    assertTrue(home.contains("public Item findByName(String name)  throws FinderException, RemoteException;"), home);
  }

  @Test
  void methodsAreIdempotentFalseMakesNoMethodIdempotent() throws Exception {
    Path bean = Files.writeString(dir.resolve("EchoBean.java"), "@weblogic.ejbgen.Session(ejbName = \"Echo\", "
        + "methodsAreIdempotent = weblogic.ejbgen.Constants.Bool.FALSE)\n"
        + "@weblogic.ejbgen.JndiName(remote = \"ejb/Echo\")\n"
        + "public class EchoBean implements javax.ejb.SessionBean {\n"
        + "  public void ejbCreate() {}\n  public void ejbActivate() {}\n  public void ejbPassivate() {}\n"
        + "  public void ejbRemove() {}\n  public void setSessionContext(javax.ejb.SessionContext c) {}\n"
        + "  @weblogic.ejbgen.RemoteMethod\n  public String echo(String s) { return s; }\n"
        + "}\n");
    Path dd = dir.resolve("dd");
    EJBGen.main(new String[] {"-d", dir.resolve("out").toString(), "-descriptorDir", dd.toString(), "-classpath", ejbApi(),
                              "-ddOnlyGen", bean.toString()});
    Document weblogic = parse(dd.resolve("weblogic-ejb-jar.xml"));
    XPath xpath = XPathFactory.newInstance().newXPath();
    assertEquals("ejb/Echo 0", xpath.evaluate("concat(//weblogic-enterprise-bean[ejb-name='Echo']/jndi-name, ' ', "
                                              + "count(//idempotent-methods/method))", weblogic));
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

  @Test
  void aTemplateThatCannotBeFoundFailsTheMerge() {
    EJBGenException error = assertThrows(EJBGenException.class, () ->
        new VelocityTemplate("missing.tmpl").merge(new VelocityContext(), new StringWriter()));
    assertTrue(error.getMessage().contains("missing.tmpl"), error.getMessage());
  }
}
