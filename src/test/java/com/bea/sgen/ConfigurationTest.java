package com.bea.sgen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.metagen.MetaGenModule;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest {

  @TempDir
  Path dir;

  private Configuration configuration(String... argv) {
    List<Option> options = new ArrayList<Option>(SGen.SGEN_OPTIONS);
    options.addAll(Arrays.asList(MetaGenModule.OPTIONS));
    return new Configuration(argv, options);
  }

  private String propertyFile(String name, String content) throws IOException {
    Path file = dir.resolve(name);
    Files.writeString(file, content);
    return file.toString();
  }

  @Test
  void theSourceLevelComesFromTheCommandLineThenThePropertyFileThenTheDefault() throws IOException {
    String file = propertyFile("source.properties", "sgen.source=1.4\n");
    assertEquals("1.5", configuration("-source", "1.5", "-propertyFile", file, "A.java").source());
    assertEquals("1.4", configuration("-propertyFile", file, "A.java").source());
    assertEquals("1.7", configuration("A.java").source());
  }

  @Test
  void anOptionComesFromTheCommandLineThenThePropertyFileThenItsDefault() throws IOException {
    String file = propertyFile("options.properties", "metagen.retention=class\nsgen.verbose=true\n");
    Configuration c = configuration("-retention", "runtime", "-propertyFile", file, "A.java", "-d",
                                    "out", "B.java");
    assertEquals("runtime", c.getStringOption("-retention"));
    assertEquals("none", c.getStringOption("-prefix"));
    assertArrayEquals(new String[] {"A.java", "B.java"}, c.getSourceFiles());

    c = configuration("-propertyFile", file, "A.java");
    assertEquals("class", c.getStringOption("-retention"));
    assertEquals(null, c.getStringOptionFromCommandLine("-retention", null));
    assertEquals(true, c.getBooleanOption("-verbose"));
    assertEquals(".", c.getStringOption("-d"));
    assertEquals(false, configuration("A.java").getBooleanOption("-verbose"));
  }
}
