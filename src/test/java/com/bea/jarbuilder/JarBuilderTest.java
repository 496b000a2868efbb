/*
 * Tests JarBuilder.main, which merges jars into one target jar either from -target, -source and
 * -exclude options or from a named profile in a properties file. Each test builds small jars in
 * the temporary directory with the jar helper, runs main and opens the result. The checks cover
 * following Class-Path entries, exclusion, dropping signature files and the manifest, which copy
 * of a duplicate entry wins, entry filters, manifest attributes taken from the profile, and
 * rejected calls.
 */
package com.bea.jarbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarBuilderTest {

  @TempDir
  Path dir;

  /**
   * Paths of a.jar and c.jar, rebuilt before each test.
   */
  private String a;
  private String c;

  /** a.jar names b.jar and c.jar on its Class-Path; a and b share p/dup.txt. */
  @BeforeEach
  void makeJars() throws IOException {
    a = jar("a.jar", "b.jar c.jar", "p/one.txt", "p/dup.txt", "META-INF/SIGNER.SF");
    jar("b.jar", null, "p/two.txt", "p/dup.txt");
    c = jar("c.jar", null, "q/three.txt");
  }

  @Test
  void mergesSourceJarsFromTheCommandLine() throws Exception {
    String out = dir.resolve("out.jar").toString();
    // Only a.jar is named as a source; b.jar and c.jar arrive through its Class-Path, and c.jar is
    // then excluded.
    JarBuilder.main(new String[] {"-target", out, "-source", a, "-exclude", c});

    try (JarFile merged = new JarFile(out)) {
      assertNotNull(merged.getEntry("p/one.txt"));
      assertNotNull(merged.getEntry("p/two.txt"), "the Class-Path jar is integrated");
      assertNull(merged.getEntry("q/three.txt"), "the excluded jar is skipped");
      // Neither the signature file nor a manifest ends up in the target.
      assertNull(merged.getEntry("META-INF/SIGNER.SF"));
      assertNull(merged.getManifest());
      // a.jar is read before b.jar, so p/dup.txt keeps the content "a.jar:p/dup.txt".
      assertEquals("a.jar:p/dup.txt", content(merged, "p/dup.txt"), "the first duplicate wins");
    }
  }

  @Test
  void mergesTheJarsOfAProfile() throws Exception {
    String out = dir.resolve("profile.jar").toString();
    File props = dir.resolve("profiles.properties").toFile();
    // Keys start with the profile name; manifest.* keys become manifest attributes, and filter
    // p/one leaves p/one.txt out.
    Files.writeString(props.toPath(),
        "small.target=" + esc(out) + "\n"
        + "small.source=" + esc(a) + "\n"
        + "small.filter=p/one\n"
        + "small.manifest.Main-Class=p.Main\n");
    JarBuilder.main(new String[] {"-profile", "small", "-properties", props.getPath()});

    try (JarFile merged = new JarFile(out)) {
      assertEquals("p.Main", merged.getManifest().getMainAttributes().getValue("Main-Class"));
      // There is no exclude here, so c.jar's q/three.txt comes in through the Class-Path too.
      assertNull(merged.getEntry("p/one.txt"), "filtered entries are left out");
      assertNotNull(merged.getEntry("p/two.txt"));
      assertNotNull(merged.getEntry("q/three.txt"));
    }
  }

  @Test
  void keepsResourcesThatOnlyEndLikeSignatureFiles() throws Exception {
    // web/index.jsf ends in "sf" like a signature file but sits outside META-INF and must be kept.
    String source = jar("d.jar", null, "web/index.jsf");
    String out = dir.resolve("d-out.jar").toString();
    JarBuilder.main(new String[] {"-target", out, "-source", source});

    try (JarFile merged = new JarFile(out)) {
      assertNotNull(merged.getEntry("web/index.jsf"));
    }
  }

  @Test
  void rejectsAWrongCall() throws IOException {
    // Leaving out -target fails the call.
    assertThrows(RuntimeException.class, () -> JarBuilder.main(new String[] {"-source", a}));
    File props = dir.resolve("empty.properties").toFile();
    // The file defines only profile "other", so asking for "missing" fails.
    Files.writeString(props.toPath(), "other.target=x.jar\n");
    assertThrows(RuntimeException.class,
        () -> JarBuilder.main(new String[] {"-profile", "missing", "-properties", props.getPath()}));
  }

  private static String esc(String path) {
    // Backslashes are doubled because Properties loading treats a backslash as an escape, which
    // would break Windows paths.
    return path.replace("\\", "\\\\");
  }

  private static String content(JarFile jar, String name) throws IOException {
    // Reads an entry's bytes as UTF-8 text.
    return new String(jar.getInputStream(jar.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
  }

  /**
   * Writes a jar with a version 1.0 manifest, an optional Class-Path and one entry per name whose
   * content is the jar name, a colon and the entry name, e.g. "a.jar:p/dup.txt", and returns its
   * path.
   */
  private String jar(String name, String classPath, String... entries) throws IOException {
    File file = dir.resolve(name).toFile();
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    if (classPath != null) {
      manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
    }
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
      for (String entry : entries) {
        out.putNextEntry(new JarEntry(entry));
        out.write((name + ":" + entry).getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
      }
    }
    return file.getPath();
  }
}
