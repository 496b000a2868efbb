/*
 * Tests the reverse generator Main, which reads an EJB jar and writes Base<Name>Bean.java sources.
 * With -source 1.4 the beans' settings are written as @ejbgen javadoc tags, and without it as
 * annotations. Each test first builds a jar with ejbJar, which compiles the example classes and
 * adds the deployment descriptors, optionally replacing or leaving one out. It then runs Main,
 * inspects the written text and, for passing cases, compiles the output with compile to show it is
 * valid Java. runFailing covers jars Main must reject by capturing what it prints on standard
 * error.
 */
package com.bea.wls.revejbgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the reverse generator on an EJB 2.x jar built from src/test/resources/revejbgen: a stateless
 * session bean (Hello) and a CMP 2.x entity bean (Account) with CMP fields, a finder, a select
 * method and a relation.
 */
class MainTest {

  /**
   * The path is relative to the working directory, so tests must run from the project root.
   */
  private static final Path RESOURCES = Paths.get("src/test/resources/revejbgen");

  @TempDir
  Path dir;

  @Test
  void writesJavadocTaggedBeanSourcesThatCompile() throws Exception {
    // null keeps the resource ejb-jar.xml, and true includes the vendor descriptor.
    String jar = ejbJar(null, true);
    Path out = dir.resolve("out");
    // -source 1.4 asks for javadoc tags rather than annotations, which is what the assertions
    // below expect.
    Main.main(new String[] {"-d", out.toString(), "-source", "1.4", jar});

    String hello = Files.readString(out.resolve("BaseHelloBean.java"));
    // Each tag sits on its own comment line, with its attributes on the lines below as name =
    // value, indented three spaces after the asterisk.
    assertTrue(hello.contains(" * @ejbgen:session\n *   ejb-name = Hello\n *   type = Stateless\n"), hello);
    assertTrue(hello.contains(" * @ejbgen:jndi-name\n *   remote = HelloHome\n"), hello);
    assertTrue(hello.contains(" * @ejbgen:env-entry\n *   name = greeting\n"), hello);
    // Method tags close the javadoc right before the declaration; the double space after public is
    // part of the generated text.
    assertTrue(hello.contains(" * @ejbgen:remote-method\n *   transaction-attribute = Required\n"
        + " *   isolation-level = TransactionSerializable\n */\n  public  abstract java.lang.String hello("), hello);

    String account = Files.readString(out.resolve("BaseAccountBean.java"));
    assertTrue(account.contains("public abstract class BaseAccountBean implements javax.ejb.EntityBean {"), account);
    assertTrue(account.contains(" *   default-transaction = Supports\n"), account);
    assertTrue(account.contains(" *   table-name = ACCOUNTS\n"), account);
    // Parameters are named by position, n0, n1 and so on, as deposit(double n0) shows further
    // down.
    assertTrue(account.contains(" * @ejbgen:finder\n"
        + " *   signature = \"java.util.Collection findByOwner(java.lang.String n0)\"\n"
        + " *   ejb-ql = \"SELECT OBJECT(a) FROM Account AS a WHERE a.owner = ?1\"\n"
        + " *   transaction-attribute = Required\n *   isolation-level = TransactionSerializable\n"), account);
    // This is the many side of the self-relation: the child role holds the parent CMR field and
    // the foreign key column.
    assertTrue(account.contains(" *   role-name = child\n *   multiplicity = Many\n *   target-ejb = Account\n"
        + " *   cascade-delete = False\n *   cmr-field = parent\n *   fk-column = PARENT_ID\n"), account);
    assertTrue(account.contains(" *   primkey-field = True\n *   column = ID\n */\n  public  abstract java.lang.String getId();"), account);
    assertTrue(account.contains(" * @ejbgen:cmr-field\n */\n  public  abstract examples.AccountLocal getParent();"), account);
    assertTrue(account.contains(" *   ejb-ql = \"SELECT OBJECT(a) FROM Account AS a WHERE a.balance > 1000\"\n */\n"
        + "  public  abstract java.util.Collection ejbSelectRich()"), account);
    assertTrue(account.contains(" * @ejbgen:local-method\n *   transaction-attribute = RequiresNew\n */\n"
        + "  public  abstract void deposit(double n0);"), account);
    assertFalse(account.contains("ejbFindByOwner"), "finders are tags, not methods");

    // Compiling against the example classes in dir/classes shows that the tags leave valid Java
    // and that referenced types such as examples.AccountLocal resolve.
    compile(out, dir.resolve("generated"));
  }

  @Test
  void writesAnnotatedBeanSourcesThatCompile() throws Exception {
    String jar = ejbJar(null, true);
    Path out = dir.resolve("out");
    // an odd number of tokens before -d
    Main.main(new String[] {"-v", "-d", out.toString(), jar});

    String hello = Files.readString(out.resolve("BaseHelloBean.java"));
    // Without -source, the output starts with the package, a wildcard import of the annotation
    // package, and then the class-level annotations.
    assertTrue(hello.startsWith("package examples;\n\nimport weblogic.ejbgen.*;\n\n"
        + "@Session(ejbName = \"Hello\", type = Session.SessionType.STATELESS, initialBeansInFreePool = \"1\", "
        + "maxBeansInFreePool = \"10\")\n@JndiName(remote = \"HelloHome\")\n"), hello);
    assertTrue(hello.contains("  @RemoteMethod(transactionAttribute = Constants.TransactionAttribute.REQUIRED, "
        + "isolationLevel = Constants.IsolationLevel.TRANSACTION_SERIALIZABLE)\n"
        + "  public  abstract java.lang.String hello(java.lang.String n0);"), hello);

    String account = Files.readString(out.resolve("BaseAccountBean.java"));
    // Settings from the vendor descriptor, such as concurrency strategy and cache size, join the
    // entity's annotation attributes.
    assertTrue(account.contains("defaultTransaction = Constants.TransactionAttribute.SUPPORTS, "
        + "concurrencyStrategy = Constants.ConcurrencyStrategy.DATABASE, maxBeansInCache = \"100\""), account);
    // Both roles of one relation go into a single @Relations array: the child role is many, and
    // the parent role is one with cascade delete.
    assertTrue(account.contains("@Relations({\n  @Relation(name = \"Account-Parent\", roleName = \"child\", "
        + "multiplicity = Relation.Multiplicity.MANY"), account);
    assertTrue(account.contains("  @Relation(name = \"Account-Parent\", roleName = \"parent\", "
        + "multiplicity = Relation.Multiplicity.ONE, targetEjb = \"Account\", cascadeDelete = Constants.Bool.TRUE)\n})\n"), account);
    assertTrue(account.contains("@Finder(signature = \"java.util.Collection findByOwner(java.lang.String n0)\", "
        + "ejbQl = \"SELECT OBJECT(a) FROM Account AS a WHERE a.owner = ?1\", "
        + "transactionAttribute = Constants.TransactionAttribute.REQUIRED, "
        + "isolationLevel = Constants.IsolationLevel.TRANSACTION_SERIALIZABLE)\n"), account);
    assertTrue(account.contains("  @CmpField(primkeyField = Constants.Bool.TRUE, column = \"ID\")\n"
        + "  public  abstract java.lang.String getId();"), account);
    assertTrue(account.contains("  @LocalMethod(transactionAttribute = Constants.TransactionAttribute.REQUIRES_NEW)\n"
        + "  public  abstract void deposit(double n0);"), account);

    compile(out, dir.resolve("generated"));
  }

  @Test
  void aJarWithoutAnAssemblyDescriptorGetsItsFinderTagged() throws Exception {
    // (?s) lets the dot match line breaks, so the whole multi-line assembly-descriptor block is
    // removed; the greedy .* runs from the first opening tag to the last closing tag.
    String ejbJarXml = Files.readString(RESOURCES.resolve("META-INF/ejb-jar.xml"))
      .replaceAll("(?s)<assembly-descriptor>.*</assembly-descriptor>", "");
    Path out = dir.resolve("out");
    Main.main(new String[] {"-d", out.toString(), "-source", "1.4", ejbJar(ejbJarXml, true)});

    String account = Files.readString(out.resolve("BaseAccountBean.java"));
    // The expected finder tag drops the transaction-attribute line but keeps isolation-level.
    assertTrue(account.contains(" * @ejbgen:finder\n"
        + " *   signature = \"java.util.Collection findByOwner(java.lang.String n0)\"\n"
        + " *   ejb-ql = \"SELECT OBJECT(a) FROM Account AS a WHERE a.owner = ?1\"\n"
        + " *   isolation-level = TransactionSerializable\n"), account);
  }

  @Test
  void reportsJarsItCannotReverse() throws Exception {
    // false leaves the vendor descriptor out; Main reports the problem on standard error without
    // throwing, and only the first line is compared.
    assertEquals("java.lang.RuntimeException: Error:  This jar file doesn't appear to contain a valid weblogic-ejb-jar.xml",
        runFailing(ejbJar(null, false)));

    // A minimal descriptor with one container-managed entity, which Main classifies as EJB 1.1 and
    // refuses.
    String ejb11 = "<ejb-jar><enterprise-beans><entity><ejb-name>Account</ejb-name>"
        + "<ejb-class>examples.AccountBean</ejb-class><persistence-type>Container</persistence-type>"
        + "<prim-key-class>java.lang.String</prim-key-class></entity></enterprise-beans></ejb-jar>";
    assertEquals("com.bea.wls.revejbgen.EJB11NotSupportedException: EJB 1.1 beans are not supported",
        runFailing(ejbJar(ejb11, true)));
  }

  /** Runs Main and returns its first error line; no source may be written. */
  private String runFailing(String jar) {
    // The folder is never created when Main fails, which the assertion below checks.
    Path out = dir.resolve("failed");
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream saved = System.err;
    // Autoflush makes sure everything printed is in the buffer when it is read.
    System.setErr(new PrintStream(err, true));
    try {
      Main.main(new String[] {"-d", out.toString(), jar});
    } finally {
      System.setErr(saved);
    }
    assertFalse(Files.exists(out), "nothing is written");
    // orElse returns "" when nothing was printed, so the caller's assertEquals fails and shows an
    // empty actual value.
    return err.toString().lines().findFirst().orElse("");
  }

  /**
   * Compiles the example beans and jars them with the descriptors.
   *
   * @param ejbJarXml replaces META-INF/ejb-jar.xml when not null
   * @param weblogicDescriptor whether META-INF/weblogic-ejb-jar.xml goes in
   */
  private String ejbJar(String ejbJarXml, boolean weblogicDescriptor) throws Exception {
    // Every call compiles into the same classes folder, which compile also puts on its classpath
    // so generated sources can use the example types.
    Path classes = dir.resolve("classes");
    compile(RESOURCES.resolve("examples"), classes);
    // nanoTime gives each jar its own name, so the two jars built in reportsJarsItCannotReverse do
    // not overwrite each other.
    Path jar = dir.resolve("ejb" + System.nanoTime() + ".jar");
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
         Stream<Path> files = Files.walk(classes)) {
      // A Stream is not an Iterable; casting its iterator method reference makes it usable in
      // for-each, where add may throw IOException, which a forEach lambda could not.
      for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        // Jar entry names need forward slashes whatever the OS separator is, so a\b.class becomes
        // a/b.class.
        add(out, classes.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
      }
      Path meta = RESOURCES.resolve("META-INF");
      add(out, "META-INF/ejb-jar.xml",
          null == ejbJarXml ? Files.readAllBytes(meta.resolve("ejb-jar.xml")) : ejbJarXml.getBytes("UTF-8"));
      add(out, "META-INF/weblogic-cmp-rdbms-jar.xml", Files.readAllBytes(meta.resolve("weblogic-cmp-rdbms-jar.xml")));
      if (weblogicDescriptor) {
        add(out, "META-INF/weblogic-ejb-jar.xml", Files.readAllBytes(meta.resolve("weblogic-ejb-jar.xml")));
      }
    }
    return jar.toString();
  }

  private static void add(JarOutputStream out, String name, byte[] content) throws IOException {
    out.putNextEntry(new JarEntry(name));
    out.write(content);
    out.closeEntry();
  }

  /** Compiles every source of a directory against the EJB API, weblogic.ejbgen and the example classes. */
  private void compile(Path sources, Path classes) throws Exception {
    List<String> args = new ArrayList<String>();
    // The classpath holds the code sources of the EJB API and the annotations, plus the compiled
    // example classes.
    String cp = location(javax.ejb.EJBObject.class) + File.pathSeparator + location(weblogic.ejbgen.Session.class)
        + File.pathSeparator + dir.resolve("classes");
    args.addAll(List.of("-d", classes.toString(), "-cp", cp));
    // Files.list reads only the directory's top level, so subfolders of sources are not compiled.
    try (Stream<Path> files = Files.list(sources)) {
      files.map(Path::toString).forEach(args::add);
    }
    // This returns null on a runtime without javac, so these tests need a JDK.
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // run returns 0 on success; its first two arguments are null, so the default streams are used,
    // and diagnostics go to err for the failure message.
    assertEquals(0, javac.run(null, null, err, args.toArray(new String[0])), err.toString());
  }

  private static String location(Class<?> c) throws Exception {
    // A code source location is a URL; going through a URI and Paths decodes escapes such as %20
    // into a file-system path, whether it names a jar or a directory.
    return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
  }
}
