package com.bea.wls.ejbgen;

import com.bea.sgen.SGenContext;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.support.PrintWriterFactory;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The single context instance flows thru the whole runtime and can hold all the info about what we're doing.
 * The PrintWriters for source file output are created on demand.
 */
public class EJBGenContext extends SGenContext {

  private Map<JClass,Bean> m_beans;
  private boolean m_continueEJBGen;

  public EJBGenContext() {
    m_beans = new HashMap<JClass,Bean>();
    m_continueEJBGen = true;
  }

  /** Returns null if Class does not refer to an EJBGen Bean. */
  public Bean getBean(JClass cls) {
    return m_beans.get(cls);
  }

  public void setGeneratedFileInfos(GeneratedFileInfo[] fileInfos)
  {
    m_fileInfos =  new HashMap<JClass,GeneratedFileInfo>();
    for (GeneratedFileInfo gfi : fileInfos)
    {
      m_fileInfos.put(gfi.getJClass(), gfi);
    }
  }

  public Map<JClass,GeneratedFileInfo> getGeneratedFileInfos()
  {
    return m_fileInfos;
  }
  
  private Map<JClass,GeneratedFileInfo> m_fileInfos = null;  

  private JClass[] m_classes = null;
  
  public void setClasses(JClass[] classes) {
    m_classes = classes;
  }

  public JClass[] getClasses() {
    return m_classes;
  }

  public void setContinueEJBGen(boolean c) {
    m_continueEJBGen = c;
  }

  public boolean isContinueEJBGen() {
    return m_continueEJBGen;
  }

  public void addBean(JClass cls, Bean bean) {
    m_beans.put(cls, bean);
  }

  /**
   * Get the print writer for the file based on the given package name, class name and optionally the raw string
   * and the destination directory;
   * the -d option and package name modify it.
   */
  public Writer getPrintWriter(String dir, String fileName, boolean ignoreDashD, String description, String encoding) throws IOException {
    return getPrintWriter(createFilePath(dir, fileName, ignoreDashD), description, encoding);
  }

  public Writer getPrintWriter(String dir, String fileName, String description, String encoding, int fileId, JClass cls) throws IOException {
    return getPrintWriter(createFilePath(dir, fileName, false), description, encoding, fileId, cls);
  }

  public Writer getPrintWriter(String fullName, String description, int fileId, JClass cls) throws IOException {
    return getPrintWriter(fullName, description, null, fileId, cls);
  }

  private Writer getPrintWriter(String fullName, String description, String encoding) throws IOException {
    PrintWriterFactory factory = doGetPrintWriterGeneratorFactory();

    Utils.info("", "Creating " + fullName);

    return factory.getWriter(fullName, description, encoding);
  }

  private Writer getPrintWriter(String fullName, String description, String encoding, int fileId, JClass cls) throws IOException
  {
    PrintWriterFactory factory = doGetPrintWriterGeneratorFactory();

    Utils.info("", "Creating " + fullName);

    return factory.getWriter(fullName, description, encoding, fileId, cls);
  }

  public String createFilePath(String dir, String fileName, boolean ignoreDashD) {
    String result = fileName;
    String curPath = "";

    String outputPath = Options.getInstance().getOutputPath();

    // output dir must be already there or we really will fail at the first FileOutputStream
    // thrown by the first Writer obtained below when we try and create a new file below it

    if (null != outputPath) {
      File f = new File(outputPath);
      if (!f.exists()) Utils.createDir(outputPath);
    }

    // if the provided output path should be ignored or is null or empty then just leave the path as an empty string

    if(!(ignoreDashD || (null == outputPath) || ("".equals(outputPath)))) {

      curPath = outputPath;

      result = curPath + fileName;
    }

    // if no package names are being ignored or if this output path should be ignored then
    // just use the currently determined path that may or may not be empty

    if (!Options.getInstance().isIgnorePackage() || ignoreDashD) {

      // if the provided package name is not null and is not empty then append it to the path that has been set up so far

      if ((null != dir) && (!"".equals(dir))) {
        curPath += dir + File.separatorChar;
      }

      result = curPath + fileName;
    }

    // create this path so that we don't get an error when we try and create the file itself

    Utils.createDir(curPath);

    return result;
  }

  // fully qualified names of the generated types
  private static List<String> m_generatedTypes = new ArrayList<String>();

  public static void addType(String pkg, String cls) {
    if (null != pkg) m_generatedTypes.add(pkg+"."+cls);
  }

  public static String getTypeThatEndsWith(String typeName) {
    for (String type : m_generatedTypes) {
      if (type.endsWith(typeName)) return type;
    }
    return null;     
  }

  private PrintWriterFactory printWriterFactory = null;

  private synchronized PrintWriterFactory doGetPrintWriterGeneratorFactory() {
    if (printWriterFactory == null) {
      printWriterFactory = new PrintWriterFactory(getConfiguration().getBooleanOption("-ddOnlyGen"),
                                                  getGeneratedFileInfos());
    }
    return printWriterFactory;
  }

}
