package com.bea.sgen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Runs modules over the classes of a set of source files. run builds the classes from the
 * source files with their Javadoc tags; classes built elsewhere, e.g. by an annotation processor,
 * are handed to doCallback instead.
 */
public class SGen implements SGenAPTCallback {
  public static final String SGEN_OPTIONS_CONFIG_FILE = "/com/bea/sgen/sgen.options.definition.xml";

  /** SGen's own options, shared by all modules. */
  public static final List<Option> SGEN_OPTIONS = Collections.unmodifiableList(
    new ClasspathXmlOptionConfigLoader(SGEN_OPTIONS_CONFIG_FILE).load());

  private final ISGenModule[] m_modules;
  private final Configuration m_configuration;

  /**
   * @throws IllegalArgumentException when argv holds an option that neither SGen nor a module
   * defines, or an option that lacks its value
   */
  public SGen(ISGenModule[] modules, String[] argv) {
    m_modules = modules;
    List<Option> options = new ArrayList<Option>(SGEN_OPTIONS);
    for (ISGenModule each : modules) {
      options.addAll(Arrays.asList(each.getOptions()));
    }
    m_configuration = new Configuration(argv, options);
  }

  public Configuration getConfiguration() {
    return m_configuration;
  }

  /** Builds the classes of the source files and runs the modules on them. */
  public void run() throws IOException {
    String[] sourceFiles = m_configuration.getSourceFiles();
    if (0 == sourceFiles.length) {
      throw new IllegalArgumentException("No source files given");
    }
    doCallback(JavadocTagClassBuilder.buildClasses(
      sourceFiles, m_configuration.getStringOption("-classpath")));
  }

  /** Runs each module on the classes. */
  public void doCallback(JClass[] classes) throws IOException {
    for (ISGenModule module : m_modules) {
      log("Running " + module.getName() + " on " + classes.length + " classes");
      ISGenContext context = module.createContext();
      context.setConfiguration(m_configuration);
      context.setClasses(classes);
      module.setContext(context);
      module.initModule();
      for (ISingleFileGenerator generator : module.getSingleFileGenerators()) {
        generator.setContext(context);
        generator.beforeGenerateCode();
        for (JClass each : classes) {
          generator.generateCode(each);
        }
        generator.afterGenerateCode();
      }
      for (IMultipleFileGenerator generator : module.getMultipleFileGenerators()) {
        generator.setContext(context);
        generator.beforeGenerateCode();
        generator.generateCode(classes);
        generator.afterGenerateCode();
      }
    }
  }

  private void log(String message) {
    if (m_configuration.getBooleanOption("-verbose")) {
      System.out.println("[SGen] " + message);
    }
  }
}
