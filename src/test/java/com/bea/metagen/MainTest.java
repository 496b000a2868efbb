/*
 * Tests the metagen Main tool, which rewrites javadoc tags in Java sources into annotations and
 * generates the matching annotation types. Each test writes a sample source in the temporary
 * directory, runs Main.main with -d, -annotationPackage and optionally -prefix and -retention,
 * then reads the rewritten source and the generated types as text. Most tests finish by compiling
 * the whole output with the system Java compiler. The checks cover container types for repeated
 * tags, attribute naming, the added import, tags outside the prefix, the default retention and
 * argument errors.
 */
package com.bea.metagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

  @TempDir
  Path dir;

  /**
   * Path of the Sample.java written before each test.
   */
  private String source;

  /** A class tag, a repeated class tag, and a method tag once on hello and twice on bye. */
  @BeforeEach
  void writeSource() throws IOException {
    Path file = dir.resolve("src/sample/Sample.java");
    Files.createDirectories(file.getParent());
    Files.writeString(file, String.join("\n",
      "package sample;",
      "",
      "import java.io.Serializable;",
      "",
      "/**",
      " * @ejbgen:session ejb-name = Sample",
      " *   type = Stateless",
      " * @ejbgen:env-entry name = a value = \"x y\"",
      " * @ejbgen:env-entry name = b",
      " * @author someone",
      " */",
      "public class Sample implements Serializable {",
      "  /**",
      "   * @ejbgen:remote-method transaction-attribute = Required",
      "   */",
      "  public String hello(String who) {",
      "    return who;",
      "  }",
      "",
      "  /**",
      "   * @ejbgen:remote-method roles = admin",
      "   * @ejbgen:remote-method isolation-level = Serializable",
      "   */",
      "  public void bye() {",
      "  }",
      "}",
      ""));
    source = file.toString();
  }

  @Test
  void convertsTagsToAnnotationsThatCompile() throws IOException {
    Path out = dir.resolve("out");
    // With prefix ejbgen: only tags starting with it are converted, and the prefix is dropped from
    // the type name, so ejbgen:session becomes Session.
    Main.main(new String[] {"-d", out.toString(), "-annotationPackage", "ann",
                            "-prefix", "ejbgen:", "-retention", "class", source});

    String text = Files.readString(out.resolve("sample/Sample.java"));
    assertTrue(text.contains("\nimport ann.*;\n"));
    // The annotations go between the end of the javadoc and the declaration, which is the text
    // between takes out.
    String type = between(text, "@author someone\n */\n", "public class Sample");
    // Hyphenated attribute names become camel case: ejb-name becomes ejbName.
    assertTrue(type.contains("@Session(") && type.contains("ejbName = \"Sample\""));
    assertTrue(type.contains("@EnvEntrys("), "repeated class tags go in a container");
    assertTrue(type.contains("value = \"x y\"") && type.contains("name = \"b\""));
    assertFalse(type.contains("@Author"), "tags without the prefix are left");
    // A method annotation is indented like its method and puts each attribute on a line of its
    // own.
    assertTrue(between(text, "Required\n   */\n", "  public String hello")
               .contains("  @RemoteMethod(\n    transactionAttribute = \"Required\"\n  )"));
    String bye = between(text, "Serializable\n   */\n", "  public void bye");
    assertTrue(bye.contains("@RemoteMethods(") && bye.contains("roles = \"admin\""));

    // The container wraps the element type in an array named value, with the requested class
    // retention and a target matching the tagged method.
    String container = Files.readString(out.resolve("ann/RemoteMethods.java"));
    assertTrue(container.contains("RetentionPolicy.CLASS)"));
    assertTrue(container.contains("ElementType.METHOD)"));
    assertTrue(container.contains("RemoteMethod[] value();"));
    // isolationLevel appears only on bye's second tag, yet it is declared on RemoteMethod as a
    // String defaulting to "".
    assertTrue(Files.readString(out.resolve("ann/RemoteMethod.java"))
               .contains("String isolationLevel() default \"\";"));
    // Six files in all: Session, EnvEntry, EnvEntrys, RemoteMethod and RemoteMethods in ann, plus
    // the rewritten Sample.
    assertEquals(6, Files.list(out.resolve("ann")).count()
                 + Files.list(out.resolve("sample")).count());
    assertTrue(compile(out), "the annotated source and the annotation types compile together");
  }

  @Test
  void theDefaultPrefixConvertsEveryTag() throws IOException {
    Path out = dir.resolve("out");
    // Without -prefix every tag is converted, @author included, and the type name comes from the
    // whole tag, so ejbgen:session becomes EjbgenSession; without -retention the types get SOURCE
    // retention.
    Main.main(new String[] {"-d", out.toString(), "-annotationPackage", "ann", source});

    assertTrue(Files.exists(out.resolve("ann/Author.java")));
    assertTrue(Files.exists(out.resolve("ann/EjbgenSession.java")));
    assertTrue(Files.readString(out.resolve("ann/Author.java")).contains("RetentionPolicy.SOURCE)"));
    assertTrue(compile(out));
  }

  @Test
  void aSourceWithoutImportsGetsTheImportAndItsAnnotationsInPlace() throws IOException {
    Path file = dir.resolve("src/sample/Plain.java");
    Files.writeString(file, String.join("\n",
      "package sample;",
      "",
      "/**",
      " * @ejbgen:session ejb-name = Plain",
      " */",
      "public class Plain {",
      "}",
      ""));
    Path out = dir.resolve("out");
    Main.main(new String[] {"-d", out.toString(), "-annotationPackage", "ann",
                            "-prefix", "ejbgen:", file.toString()});

    String text = Files.readString(out.resolve("sample/Plain.java"));
    // A source with no imports still gets the import line after its package line.
    assertTrue(text.contains("\nimport ann.*;\n"));
    assertTrue(between(text, " */\n", "public class Plain").contains("@Session("));
    assertTrue(compile(out));
  }

  @Test
  void aWrongCallFailsWithAMessage() {
    String out = dir.resolve("out").toString();
    // Each wrong call throws IllegalArgumentException with a message naming the problem: an
    // unknown option, no sources, or an option lacking its value.
    assertEquals("Unknown option: -foo", assertThrows(IllegalArgumentException.class,
      () -> Main.main(new String[] {"-d", out, "-foo", source})).getMessage());
    assertEquals("No source files given", assertThrows(IllegalArgumentException.class,
      () -> Main.main(new String[] {"-d", out, "-annotationPackage", "ann"})).getMessage());
    assertTrue(assertThrows(IllegalArgumentException.class,
      () -> Main.main(new String[] {source, "-prefix"})).getMessage().contains("-prefix"));
    // None of the failed calls created the output directory.
    assertFalse(new File(out).exists());
  }

  private static String between(String text, String from, String to) {
    // Uses the first occurrence of each marker.
    return text.substring(text.indexOf(from) + from.length(), text.indexOf(to));
  }

  private boolean compile(Path out) throws IOException {
    // getSystemJavaCompiler is null on a runtime without the compiler, so these tests need a JDK;
    // -proc:none keeps annotation processors on the class path from running.
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager files = compiler.getStandardFileManager(null, null, null);
    try (Stream<Path> walk = Files.walk(out)) {
      List<File> sources = walk.filter(p -> p.toString().endsWith(".java")).map(Path::toFile)
        .collect(Collectors.toList());
      return compiler.getTask(null, files, null,
                              List.of("-proc:none", "-d", dir.resolve("classes").toString()),
                              null, files.getJavaFileObjectsFromFiles(sources)).call();
    }
  }
}
