/*
 * Turns the raw settings held by an sgen Configuration into typed fields that the generator reads
 * back through getters. The constructor stores the Configuration and, when it is non-null, calls
 * readOptions once. readOptions pulls each option through small lookup helpers that fall back to
 * defaults, and the getters then return those cached values. One shared instance is passed around
 * through setInstance and getInstance. Lookups by command-line or property name, optionLength and
 * toHTML all walk the sorted option table from OptionsConstants.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.Configuration;
import com.bea.sgen.Option;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import weblogic.utils.classloaders.ClasspathClassFinder2;
import weblogic.utils.classloaders.GenericClassLoader;

/**
 * Class that represents the options that the user can set for this beam.
 */
public class Options
{
  /**
   * Message source used only to format the error for an unsupported XML encoding.
   */
  private static final I18N m_res = I18N.getInstance();

  /**
   * Naming-convention affixes. These initial values are passed into getNamingConventionOption as
   * defaults, so an absent option keeps them; for example, local interfaces get the suffix "Local"
   * and value objects get "Value".
   */
  private String m_ejbPrefix = "";
  private String m_ejbSuffix = "";
  private String m_localHomePrefix = "";
  private String m_localHomeSuffix = "LocalHome";
  private String m_remoteHomePrefix = "";
  private String m_remoteHomeSuffix = "Home";
  private String m_localPrefix = "";
  private String m_localSuffix = "Local";
  private String m_remotePrefix = "";
  private String m_remoteSuffix = "";
  private String m_valueObjectPrefix = "";
  private String m_valueObjectSuffix = "Value";
  private String m_jndiPrefix = "";
  private String m_jndiSuffix = "";

  private boolean m_isPrintDiagnostic = false;

  private boolean m_isDocTags = false;
  private String m_docTag = null;
  private boolean m_isDocTagsHtml = false;
  private boolean m_isVerbose = false;
  private boolean m_isHelp = false;
  private String m_propertyFile = null;
  
  private String m_valueBaseClass = null;
  private String m_primaryKeyBaseClass = null;
  private String m_remoteBaseClass = null;
  private String m_homeBaseClass = null;
  private String m_localBaseClass = null;
  private String m_localHomeBaseClass = null;
  /**
   * Tri-state: null means the option was not given, so callers can tell an unset option apart from
   * an explicit false.
   */
  private Boolean m_noValueClasses = null;
  private Boolean m_noRemoteInterfaces = null;
  private Boolean m_noLocalInterfaces = null;
  /**
   * Among these version flags, readOptions assigns only m_isWLS9 (always true); the others keep
   * false on every instance.
   */
  private boolean m_isWLS6 = false;
  private boolean m_isWLS7 = false;
  private boolean m_isWLS71 = false;
  private boolean m_isWLS81 = false;
  private boolean m_isWLS9 = false;
  private String m_descriptorDir = null;
  private Boolean m_toStringForPrimitivesOnly = Boolean.FALSE;
  private boolean m_exitOnError = false;
  /**
   * Starts true, but readOptions overwrites it with getBooleanOption, which yields false when the
   * option is absent. The true survives only on an instance built with a null Configuration.
   */
  private boolean m_forceGeneration = true;
  private boolean m_ejbgenQuiet = false;
  private boolean m_noImports = false;
  private String m_xmlEncoding = "UTF-8";
  private boolean m_isWorkshopDocTags =false;
  private String m_templateDir = null;
  /**
   * Empty rather than null, so getSourcePath callers can iterate without a check even on an
   * instance that never ran readOptions.
   */
  private String[] m_sourcePath = new String[]{};
  private String m_classPath = null;
  
  private boolean m_xml = false;
  
  private String m_valuePackage = null; 

  public static final String NO_DDGEN = "-noDDGen";
  public static final String DDONLY_GEN = "-ddOnlyGen";

  /**
   * Source of every raw value. It is null when main builds the instance just to print the option
   * table; then readOptions is skipped and all fields keep their initializers.
   */
  private Configuration m_sgenOptions = null;

  public Options(Configuration options)
  {
    m_sgenOptions = options;
    if ( null != options )
    {
      // The guard matters because getNamingConventionOption, called from readOptions, dereferences
      // the Configuration without checking it.
      readOptions();
    }
  }

  /**
   * Not created lazily: getInstance returns null until some caller has run setInstance.
   */
  private static Options m_instance = null;

  public static Options getInstance()
  {
    return m_instance;
  }

  public static void setInstance(Options instance)
  {
    m_instance = instance;
  }

  /**
   * @return The list of the source files.
   */
  public String[] getSourceFiles()
  {
    // Delegates to the Configuration, so this needs an instance built with a non-null one.
    return m_sgenOptions.getSourceFiles();
  }

  /**
   * Read the options.
   */
  public void readOptions() {
    // An explicit -d gets a trailing separator so file names can be appended directly; for
    // example, "out" becomes "out/" on Unix. Without -d the path stays empty, so appended names
    // remain relative.
    String outputPath = getStringOption("-d", "");
    if (!"".equals(outputPath)) {
      outputPath += File.separatorChar;
    }
    m_outputPath = outputPath;

    setIgnorePackage(getBooleanOption("-ignorePackage"));
    m_checkTags = getBooleanOption("-checkTags");
    m_isPrintTags = getBooleanOption("-printTags");

    m_isPrintDiagnostic = getBooleanOption("-printDiagnostic");

    m_isDocTags = getBooleanOption("-docTags");
    m_docTag = getStringOption("-docTag", null);
    m_isDocTagsHtml = getBooleanOption("-docTagsHtml");
    m_isVerbose = getBooleanOption("-ejbgenVerbose");
    m_isHelp = getBooleanOption("-help");
    m_propertyFile = getStringOption("-propertyFile", null);
    m_valueBaseClass = getStringOption("-valueBaseClass", null);
    m_primaryKeyBaseClass = getStringOption("-primaryKeyBaseClass", null);
    m_remoteBaseClass = getStringOption("-remoteBaseClass", null);
    m_homeBaseClass = getStringOption("-homeBaseClass", null);
    m_localBaseClass = getStringOption("-localBaseClass", null);
    m_localHomeBaseClass = getStringOption("-localHomeBaseClass", null);
    // These three use the Boolean overload with a null default, so an absent option stays null
    // instead of collapsing to false.
    m_noValueClasses = getBooleanOption("-noValueClasses", null);
    m_noRemoteInterfaces = getBooleanOption("-noRemoteInterfaces", null);
    m_noLocalInterfaces = getBooleanOption("-noLocalInterfaces", null);
    m_toStringForPrimitivesOnly =
      getBooleanOption("-toStringForPrimitivesOnly", Boolean.FALSE);

    // Each call passes the field's current initializer as its default, so these defaults only hold
    // on the first run of readOptions over fresh fields.
    m_ejbPrefix = getNamingConventionOption("-ejbPrefix", m_ejbPrefix);
    m_ejbSuffix = getNamingConventionOption("-ejbSuffix", m_ejbSuffix);
    m_localHomePrefix = getNamingConventionOption(
      "-localHomePrefix", m_localHomePrefix);
    m_localHomeSuffix = getNamingConventionOption(
      "-localHomeSuffix", m_localHomeSuffix);
    m_remoteHomePrefix = getNamingConventionOption(
      "-remoteHomePrefix", m_remoteHomePrefix);
    m_remoteHomeSuffix = getNamingConventionOption(
      "-remoteHomeSuffix", m_remoteHomeSuffix);
    m_remotePrefix = getNamingConventionOption("-remotePrefix", m_remotePrefix);
    m_remoteSuffix = getNamingConventionOption("-remoteSuffix", m_remoteSuffix);
    m_localPrefix = getNamingConventionOption("-localPrefix", m_localPrefix);
    m_localSuffix = getNamingConventionOption("-localSuffix", m_localSuffix);
    m_valueObjectPrefix = getNamingConventionOption(
      "-valueObjectPrefix", m_valueObjectPrefix);
    m_valueObjectSuffix = getNamingConventionOption(
      "-valueObjectSuffix", m_valueObjectSuffix);
    m_jndiPrefix = getNamingConventionOption("-jndiPrefix", m_jndiPrefix);
    m_jndiSuffix = getNamingConventionOption("-jndiSuffix", m_jndiSuffix);
    m_exitOnError = getBooleanOption("-exitOnError");
    m_forceGeneration = getBooleanOption("-forceGeneration");
    m_ejbgenQuiet = getBooleanOption("-ejbgenQuiet");
    m_noImports = getBooleanOption("-noImports");
    m_xmlEncoding = getStringOption("-xmlEncoding", m_xmlEncoding);
    // Checked right after reading, so an unsupported charset name is reported while options are
    // being read.
    validateXmlEncoding(m_xmlEncoding);
    m_isWorkshopDocTags = getBooleanOption("-workshopDocTags");
    m_templateDir = getStringOption("-templateDir", m_templateDir);
    String sp = getStringOption("-sourcepath", null);
    // Splits the -sourcepath value on ';' into separate entries; the empty array is the fallback
    // when the option is not given.
    m_sourcePath = Utils.parseMultiValueString(sp, ";", new String[]{});
    m_classPath = getStringOption("-classpath", null);
    
    m_xml =  getBooleanOption("-xml");
    
    // When -webService names jar files, a class loader is built over that path so that
    // findWebServiceResource can look up entries in those jars.
    m_webServiceJarFilesPath = getStringOption("-webService", null);
    if (m_webServiceJarFilesPath != null)
    {
      ClasspathClassFinder2 finder = new ClasspathClassFinder2(m_webServiceJarFilesPath);
      webServiceJarClassLoader = new GenericClassLoader(finder);
    }
    
    // Set unconditionally; no option controls it.
    m_isWLS9 = true;

    // Stays null when absent, and getDescriptorDir then falls back to the output path.
    m_descriptorDir = getStringOption("-descriptorDir", null);
    // Unlike the other options, this one is read through the Configuration's command-line-only
    // lookup.
    m_valuePackage = getStringOptionFromCommandLine("-valuePackage", null);
    
  }


  /**
   * Decoding an empty byte array with a named charset throws UnsupportedEncodingException when the
   * JVM does not support that name. That makes the call a cheap support check that produces no
   * output.
   */
  private void validateXmlEncoding(String xmlEncoding)
  {
    try {
      new String(new byte[]{}, xmlEncoding);
    } catch (UnsupportedEncodingException e) {
      Utils.error(m_res.format("illegal-xml-encoding", xmlEncoding));
    }
  }

  /**
   * Reverse-lookup an options property name from an options string.
   * @param option    the options string (e.g. -verbose)
   * @return the property name, or null if the string is not recognized.
   */
  public String findOptionPropertyName(String option) {
    // Linear scan in sorted order; the first option whose command-line string matches wins, and
    // null means no option matched.
    for (int i = 0; i < OptionsConstants.getOptions().length; i++) {
      Option o = OptionsConstants.getOptions()[i];
      if (o.getCommandLine().equals(option)) {
        return o.getPropertyName();
      }
    }
    return null;
  }


  /**
   * Returns a map containing command-line options keyed by the
   * AntName.
   */
  public Map getAntOptions() {
    // Returns the shared map itself, keyed by Ant name, which OptionsConstants builds once in its
    // static initializer.
    return OptionsConstants.getOptionsByAntMap();
  }

  public String[] getArgv() {
    return m_sgenOptions.getArgv();
  }


  /**
   * Translate a property name to an Ant name.  Unknown names lose everything
   * up to their first dot, e.g. weblogic.ejbc.foo will map to ejbc.foo.
   */
  public String findAntNameFromPropertyName(String propertyName) {
    for (int i = 0; i < OptionsConstants.getOptions().length; i++) {
      Option o = OptionsConstants.getOptions()[i];
      if (o.getPropertyName().equals(propertyName)) {
        return o.getAntName();
      }
    }
    // Fallback for unknown names. A name with no dot gives an index of -1, so substring(0) returns
    // it unchanged; for example, "verbose" stays "verbose".
    int ind = propertyName.indexOf(".");
    return propertyName.substring(ind + 1);

  }

  /**
   * The literal "none" lets a user clear a non-empty default; for example, -localHomeSuffix none
   * makes the suffix "" instead of "LocalHome". Any other value, including the default, passes
   * through unchanged.
   */
  private String getNamingConventionOption(String s, String def)
  {
    String result = m_sgenOptions.getStringOption(s, def);
    if ("none".equals(result))
      return "";
    else
      return result;

  }

  
  /**
   * Returns defaultValue untouched when there is no Configuration. This keeps later calls such as
   * extractTemplatesDir usable on an instance created by main.
   */
  private String getStringOption(String option, String defaultValue)
  {
    String result = defaultValue;
    if (m_sgenOptions != null)
    {
      result = m_sgenOptions.getStringOption(option, defaultValue);
    }
    return result;
  }
  
  /**
   * Same null handling as getStringOption, but it asks the Configuration for the command-line
   * value only.
   */
  private String getStringOptionFromCommandLine(String option, String defaultValue)
  {
    String result = defaultValue;
    if (m_sgenOptions != null)
    {
      result = m_sgenOptions.getStringOptionFromCommandLine(option, defaultValue);
    }
    return result;
  }
  
  /**
   * Collapses the tri-state lookup to a plain boolean: an absent option and a null result both
   * count as false.
   */
  private boolean getBooleanOption(String option)
  {
    Boolean bResult = getBooleanOption(option, null);
    if (null != bResult)
    {
      return bResult.booleanValue();
    }
    else
    {
      return false;
    }
  }
  
  private Boolean getBooleanOption(String option, Boolean def)
  {
    Boolean result = def;
    if (m_sgenOptions != null)
    {
      result = m_sgenOptions.getBooleanOption(option, def);
    }
    return result;
  }

  /**
   * Returns the length of the command-line option.
   * @param option the command line string (e.g. "-verbose")
   * @return 0 if the option is not recognized, otherwise the
   * length of the command line option.
   */
  public int optionLength(String option) {
    // Returns the cardinality of the first option with exactly this command-line string, or 0 for
    // an unknown option.
    for (int i = 0; i < OptionsConstants.getOptions().length; i++) {
      if (OptionsConstants.getOptions()[i].getCommandLine().equals(option)) {
        return OptionsConstants.getOptions()[i].getCardinality();
      }
    }
    return 0;
  }

  public String getEJBPrefix()
  {
    return m_ejbPrefix;
  }

  public String getEJBSuffix()
  {
    return m_ejbSuffix;
  }

  public String getLocalHomePrefix()
  {
    return m_localHomePrefix;
  }

  public String getLocalHomeSuffix()
  {
    return m_localHomeSuffix;
  }

  public String getRemoteHomePrefix()
  {
    return m_remoteHomePrefix;
  }

  public String getRemoteHomeSuffix()
  {
    return m_remoteHomeSuffix;
  }

  public String getRemotePrefix()
  {
    return m_remotePrefix;
  }

  public String getRemoteSuffix()
  {
    return m_remoteSuffix;
  }

  public String getLocalPrefix()
  {
    return m_localPrefix;
  }

  public String getLocalSuffix()
  {
    return m_localSuffix;
  }

  public String getValueObjectPrefix()
  {
    return m_valueObjectPrefix;
  }

  public String getValueObjectSuffix()
  {
    return m_valueObjectSuffix;
  }

  /** 
   * returns an array of strings where each string contains a javadoc-style option
   */
  public String[] getJavaDocOptions()
  {
    return m_sgenOptions.getJavaDocOptions();
  }
  
  public String getJNDIPrefix()
  {
    return m_jndiPrefix;
  }

  public String getJNDISuffix()
  {
    return m_jndiSuffix;
  }

  /**
   * Set through setIgnorePackage from readOptions; any caller of the public setter can change it
   * later.
   */
  private boolean m_isIgnorePackage;

  public boolean isIgnorePackage()
  {
    return m_isIgnorePackage;
  }

  public void setIgnorePackage(boolean pi)
  {
    m_isIgnorePackage = pi;
  }

  /**
   * Never assigned after initialization, so isPFD2 and isPFD1 always return false.
   */
  private boolean m_isPFD2 = false;

  @Deprecated
  public boolean isPFD2()
  {
    return m_isPFD2;
  }

  private boolean m_isPFD1 = false;
  /**
   * Assigned only in readOptions, so it is null on an instance built with a null Configuration.
   */
  private String m_outputPath;

  @Deprecated
  public boolean isPFD1()
  {
    return m_isPFD1;
  }

  public String getOutputPath()
  {
    return m_outputPath;
  }

  /**
   * If no -descriptorDir was given, this returns the output path, which already ends with the
   * separator added in readOptions.
   */
  public String getDescriptorDir() {
    // fall back to output dir if no descriptor dir was specified
    return m_descriptorDir != null ? m_descriptorDir : m_outputPath;
  }

  private boolean m_checkTags = false;

  public boolean isCheckTags()
  {
    return m_checkTags;
  }

  private boolean m_isPrintTags = false;

  public boolean isPrintTags()
  {
    return m_isPrintTags;
  }
  
  public boolean isPrintDiagnostic()
  {
    return m_isPrintDiagnostic;
  }
  
  public boolean isDocTags()
  {
    return m_isDocTags;
  }

  public String getDocTag()
  {
    return m_docTag;
  }

  public boolean isVerbose()
  {
    return m_isVerbose;
  }

  public boolean isDocTagHtml()
  {
    return m_isDocTagsHtml;
  }

  public boolean isHelp()
  {
    return m_isHelp;
  }

  public String getPropertyFile()
  {
    return m_propertyFile;
  }

  public String getValueBaseClass()
  {
    return m_valueBaseClass;
  }

  public String getPrimaryKeyBaseClass()
  {
    return m_primaryKeyBaseClass;
  }

  public Boolean getNoValueClasses()
  {
    return m_noValueClasses;
  }

  public Boolean getNoLocalInterfaces()
  {
    return m_noLocalInterfaces;
  }

  public Boolean getNoRemoteInterfaces()
  {
    return m_noRemoteInterfaces;
  }

  @Deprecated
  public boolean isWLS7()
  {
    return m_isWLS7;
  }

  @Deprecated
  public boolean isWLS71()
  {
    return m_isWLS71;
  }

  @Deprecated
  public boolean isWLS81()
  {
    return m_isWLS81;
  }

  @Deprecated
  public boolean isWLS9()
  {
    return m_isWLS9;
  }

  @Deprecated
  public boolean isWLS6()
  {
    return m_isWLS6;
  }

  public boolean isToStringForPrimitivesOnly()
  {
    return m_toStringForPrimitivesOnly.booleanValue();
  }

  public boolean exitOnError() { return m_exitOnError; }

  public String getHomeBaseClass()
  {
    return m_homeBaseClass;
  }

  public String getLocalBaseClass()
  {
    return m_localBaseClass;
  }

  public String getLocalHomeBaseClass()
  {
    return m_localHomeBaseClass;
  }

  public String getRemoteBaseClass()
  {
    return m_remoteBaseClass;
  }

  public boolean getForceGeneration()
  {
    return m_forceGeneration;
  }

  public boolean getQuiet()
  {
    return m_ejbgenQuiet;
  }

  public boolean getNoImports()
  {
    return m_noImports;
  }

  public String getXMLEncoding()
  {
    return m_xmlEncoding;
  }
  
  public boolean isWorkshopDocTags()
  {
    return m_isWorkshopDocTags;
  }

  public String getTemplateDir()
  {
    return m_templateDir;
  }

  public String[] getSourcePath()
  {
    return m_sourcePath;
  }

  public String getClassPath()
  {
    return m_classPath;
  }

  /**
   * Read from the Configuration on each call rather than cached by readOptions.
   */
  public Properties getProperties()
  {
    return m_sgenOptions.getPropertiesFromPropertyFile();
  }

  public String getValuePackage()
  {
    return m_valuePackage;
  }

  /**
   * @return the options formatted as HTML table rows
   */
  public String toHTML()
  {
    // Builds one table row per option in sorted order, with the columns command line, Ant name,
    // property name, argument type, default and documentation. The enclosing table element is left
    // to the caller.
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < OptionsConstants.getOptions().length; i++) {
      Option o = OptionsConstants.getOptions()[i];
      result.append("<tr>\n")
        .append("<td>").append(o.getCommandLine()).append("</td>\n")
        .append("<td>").append(o.getAntName()).append("</td>\n")
        .append("<td>").append(o.getPropertyName()).append("</td>\n")
        .append("<td>").append(o.getArgumentType()).append("</td\n>")
        .append("<td>").append(o.getDefault()).append("</td\n>")
        .append("<td>").append(o.getDocumentation()).append("</td>\n")
        .append("</tr>\n\n");
    }
    return result.toString();
  }

  /**
   * @return true if the options indicate EJBGen will be used as an annotation 
   * processor
   */
  public boolean isAnnotatedByEJBGen()
  {
    // Plain lexicographic String comparison, true when the source level lies between "1.5" and
    // "1.9" inclusive. For "1.6", "1.5".compareTo("1.6") is negative and "1.9".compareTo("1.6") is
    // positive, so the result is true.
    return "1.5".compareTo(m_sgenOptions.source()) <= 0 &&
      "1.9".compareTo(m_sgenOptions.source()) >= 0;
  }
  
  public boolean noWarn()
  {
    // Looked up on each call instead of being cached by readOptions, so it goes through the
    // null-guarded helper.
    return getBooleanOption("-noWarn");
  }
  
  /**
   * Prints all options as HTML table rows.
   * 
   * @param argv
   *          String[]: The arguments passed to the beam through the command
   *          line.
   */
  public static void main(String[] argv)
  {
    // A null Configuration skips readOptions, so printing the rows needs only the static option
    // table.
    setInstance(new Options(null));
    System.out.println(getInstance().toHTML());
  }

  public String extractTemplatesDir()
  {
    // Not cached; returns null when -extractTemplates was not given.
    return getStringOption("-extractTemplates", null);
  }

  public boolean isXml()
  {
    return m_xml;
  }
  
  private String m_webServiceJarFilesPath;
  private GenericClassLoader webServiceJarClassLoader;
  /**
   * @param resource The jar entry name which has to be found
   * @return		The matching URL else null.
*/
  public URL findWebServiceResource(String resource)
  {
      // Searches the jar path given by -webService through the loader that readOptions creates
      // only when that option is set.
      return webServiceJarClassLoader.getResource(resource);
  
  }

  public String getWebServicePath()
  {
    return m_webServiceJarFilesPath;
  }



  
}
