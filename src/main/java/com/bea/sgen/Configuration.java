package com.bea.sgen;

import com.bea.sgen.support.FileSystemPropertiesLoader;
import com.bea.sgen.support.SourceCompileParameterImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The options of one SGen run. An option's value comes from the command line, else from the
 * property file given with -propertyFile (under the option's property name), else from the
 * default. The arguments that are not options are the source files.
 */
public class Configuration {
  private final String[] m_argv;
  private final Map<String, Option> m_options = new HashMap<String, Option>();
  private final Map<String, String> m_commandLine = new HashMap<String, String>();
  private final List<String> m_javaDocOptions = new ArrayList<String>();
  private final List<String> m_sourceFiles = new ArrayList<String>();
  private Properties m_properties;
  private String m_source;

  /**
   * @param argv the command line
   * @param options the options that may be given
   * @throws IllegalArgumentException for an unknown option or an option that lacks its value
   */
  public Configuration(String[] argv, Collection<Option> options) {
    m_argv = argv;
    for (Option each : options) {
      m_options.put(each.getCommandLine(), each);
    }
    for (int i = 0; i < argv.length; i++) {
      if (!argv[i].startsWith("-")) {
        m_sourceFiles.add(argv[i]);
        continue;
      }
      Option option = m_options.get(argv[i]);
      if (null == option) {
        throw new IllegalArgumentException("Unknown option: " + argv[i]);
      }
      String name = argv[i];
      String value = Boolean.TRUE.toString();
      m_javaDocOptions.add(name);
      if (Option.VALUE == option.getCardinality()) {
        if (i + 1 == argv.length) {
          throw new IllegalArgumentException("Option " + name + " needs a value "
                                             + option.getArgumentType());
        }
        value = argv[++i];
        m_javaDocOptions.add(value);
      }
      m_commandLine.put(name, value);
    }
  }

  public String[] getArgv() {
    return m_argv;
  }

  public String[] getSourceFiles() {
    return m_sourceFiles.toArray(new String[m_sourceFiles.size()]);
  }

  /** @return the options of the command line with their values, in the javadoc tool's form */
  public String[] getJavaDocOptions() {
    return m_javaDocOptions.toArray(new String[m_javaDocOptions.size()]);
  }

  /** @return the properties of the -propertyFile, or null when none is given */
  public Properties getPropertiesFromPropertyFile() {
    String file = m_commandLine.get("-propertyFile");
    if (null == m_properties && null != file) {
      m_properties = new FileSystemPropertiesLoader(file).load();
    }
    return m_properties;
  }

  /** @return the value of the option, or its default */
  public String getStringOption(String option) {
    Option o = m_options.get(option);
    return getStringOption(option, null == o ? null : o.getDefault());
  }

  /** @return the value of the option, or defaultValue */
  public String getStringOption(String option, String defaultValue) {
    String result = getStringOptionFromCommandLine(option, null);
    Option o = m_options.get(option);
    Properties properties = getPropertiesFromPropertyFile();
    if (null == result && null != o && null != properties) {
      result = properties.getProperty(o.getPropertyName());
    }
    return null == result ? defaultValue : result;
  }

  /** @return the value given on the command line, or defaultValue */
  public String getStringOptionFromCommandLine(String option, String defaultValue) {
    String result = m_commandLine.get(option);
    return null == result ? defaultValue : result;
  }

  /** @return true for a flag that is given, else the value as a Boolean, or defaultValue */
  public Boolean getBooleanOption(String option, Boolean defaultValue) {
    String result = getStringOption(option, null);
    return null == result ? defaultValue : Boolean.valueOf(result);
  }

  public boolean getBooleanOption(String option) {
    return getBooleanOption(option, Boolean.FALSE).booleanValue();
  }

  /**
   * @return the Java version of the sources: -source, else sgen.source in the -propertyFile,
   * else source.java.version in /com/bea/sgen/sgen.properties, else 1.7
   */
  public String source() {
    if (null == m_source) {
      m_source = new SourceCompileParameterImpl(m_argv).source();
    }
    return m_source;
  }
}
