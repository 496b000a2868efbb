/*
 * Ant task that runs the EJBGen generator over a fileset. Attribute setters record option values
 * in m_commandLine, keyed by Ant attribute name. execute then looks each key up in
 * OptionsConstants' Ant-name map, turns it into command-line flags, and appends the classpath and
 * the matched source files. It either calls EJBGen.main in the same JVM or, when fork is set,
 * starts a separate java process through run. Files ending in .ejb are first copied into the
 * temporary directory and the copies are passed instead; the timeout, output, dir and env settings
 * affect only the forked run.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;
import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.EJBGen;
import com.bea.wls.ejbgen.EJBGenException;
import com.bea.wls.ejbgen.OptionsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.ExecuteWatchdog;
import org.apache.tools.ant.taskdefs.LogStreamHandler;
import org.apache.tools.ant.taskdefs.PumpStreamHandler;
import org.apache.tools.ant.types.Environment;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class EJBGenAntTask extends Task implements Cloneable {
  /**
   * Filled by addConfiguredFileSet or setFileSet; execute refuses to run without it.
   */
  private FileSet m_fileSet;

  private Path m_classPath;

  /**
   * Raw option values keyed by Ant attribute name. Most boolean setters store an entry only when
   * true, while strings and files are stored as given. Every key must exist in OptionsConstants'
   * Ant-name map, as execute asserts on each.
   */
  private HashMap m_commandLine = new HashMap();
  
  /**
   * Chooses in execute between calling EJBGen in-process and forking a java process.
   */
  private boolean m_fork = false;

  /**
   * Makes a clone of this ant task. The fileset, classpath and commandline 
   * are cloned as well.
   */
  public Object clone() {
    try {
      // super.clone copies field references, so the fileset, classpath and map are replaced by
      // clones, and later setter calls on one task do not add entries to the other; the map values
      // themselves are shared, since HashMap.clone is shallow.
      EJBGenAntTask e = (EJBGenAntTask) super.clone();
      e.m_fileSet = (m_fileSet == null) ? null : (FileSet) m_fileSet.clone();
      e.m_classPath = (m_classPath == null) ? null : (Path) m_classPath.clone();
      e.m_commandLine = (m_commandLine == null) ? null : (HashMap) m_commandLine.clone();
      e.m_fork = m_fork;
      return e;
    }
    catch (CloneNotSupportedException cne) {
      // The class implements Cloneable, so Object.clone does not throw here; the catch exists only
      // because the checked exception must be handled.
      throw new BuildException(cne);
    }
  }

  
  /**
   * Returns the live map rather than a copy, so callers see and can change the recorded options.
   */
  public Map getCommandLine() {
    return m_commandLine;
  }
  
  
  /**
   * Runs the EJBGen compiler.
   * @exception org.apache.tools.ant.BuildException if compilation is not successful
   */
  public void execute() throws BuildException {
    /* create array of command line parameters */
    List commandLine = new ArrayList();
    // Maps Ant attribute names to Option descriptors, which give each option's cardinality and
    // command-line flag.
    Map options = OptionsConstants.getOptionsByAntMap();

    for (Iterator it = m_commandLine.keySet().iterator(); it.hasNext();) {
      Object key = it.next();
      String optionName = key.toString();
      Object value = m_commandLine.get(key);
      Option typedOption = (Option) options.get(optionName);
      // A key recorded by a setter but absent from the options map fails this assertion.
      Debug.assertion(null != typedOption, "Couldn't find option " + optionName);

      // Cardinality 2 is the value kind, as in CardinalityValidatorFactory; every other
      // cardinality is emitted as a bare flag.
      boolean isValuePair = typedOption.getCardinality() == 2;
      // A value counts only when its string form is non-empty; e.g. setDocTag("") leaves docTag in
      // the map, but no argument is produced for it.
      boolean optionHasValue = value != null && value.toString() != null
          && (value.toString()).length() > 0;

      // A flag option contributes only its command-line name, and its stored value is not read. A
      // value option contributes its name and then the value, e.g. ejbPrefix "Foo" gives the
      // option's flag followed by "Foo", and only if the value is non-empty.
      if ((isValuePair && optionHasValue) || !isValuePair) {
        commandLine.add(typedOption.getCommandLine());
        if (isValuePair)
          commandLine.add(value.toString());
      }

    }

    // A classpath with no elements adds nothing to the arguments.
    if (null != m_classPath && m_classPath.size() > 0) {
      logVerbose("CLASSPATH:" + m_classPath.toString());
      commandLine.add("-classpath");
      commandLine.add(m_classPath.toString());
    }

    if (null != m_fileSet) {
      FileCopyManager copyManager = null;
      
      try {
        // Copies go under the directory from doGetTmpDir, which subclasses can override.
        copyManager = new FileCopyManager(doGetTmpDir());
        copyManager.setReplaceSuffix("java");
  
        // Included file names are relative to the scanner's base directory, so each one is joined
        // to its absolute base path.
        DirectoryScanner ds = m_fileSet.getDirectoryScanner(getProject());
        String[] files = ds.getIncludedFiles();
  
        String baseDir = ds.getBasedir().getAbsolutePath();
        for (String file : files) {
          String fileName = baseDir + File.separatorChar + file;
          /*
           * If there is an ejb file, copy it to a java file in the temporary directory
           * and pass that copy on instead.
           */
          if (fileName.endsWith(".ejb")) {
            try {
              // copy returns the path of the copy, which replaces the original name in the
              // argument list.
              fileName = copyManager.copy(baseDir, file);
            }
            catch (Exception ex) {
              throw new BuildException(ex.getMessage(), ex);
            }
          }
  
          commandLine.add(fileName);
        }
  
        /*
         * Make array of Strings from List
         */
        String[] arg = (String[]) commandLine.toArray(new String[commandLine.size()]);
  
        if (m_fork) {
          // The same arguments go to the named main class in a new JVM; run also builds its own
          // classpath for that JVM.
          int rc = run(EJBGen.class.getName(), arg);
          if (rc != 0) {
            throw new BuildException("Forked EJBGen exited with code " + rc, getLocation());
          }
        }
        else {
          invokeEJBGen(arg);
        }
      }
      finally {
        // Runs on every exit path, including a failed copy or a failed EJBGen run; copyManager is
        // null only if its constructor threw.
        if (copyManager != null) {
          copyManager.cleanup();
        }
      }
    }
    else {
      // The options are processed before this check, so an unknown option key is reported before a
      // missing fileset.
      throw new BuildException("You need to specify a fileset.");
    }
  }
  
  /**
   * Logs each argument at verbose level, then calls EJBGen.main directly; an EJBGenException
   * becomes a BuildException so that Ant marks the task as failed.
   */
  private void invokeEJBGen(String[] argv) {
    logVerbose("Invoking EJBGen with the following command line:");
    for (int i = 0; i < argv.length; i++) {
      logVerbose("  " + argv[i]);
    }
    
    try {
      EJBGen.main(argv);
    }
    catch (EJBGenException ex) {
      throw new BuildException(ex);
    }
  }

  public void addConfiguredFileSet(FileSet fileSet) {
    m_fileSet = fileSet;
  }

  public FileSet getFileSet() {
    return m_fileSet;
  }

  /**
   * m_classPath is created with the task's project on first use, and each nested classpath element
   * becomes a child path of it, so several nested elements accumulate.
   */
  public Path createClasspath() {
    if (m_classPath == null) {
      m_classPath = new Path(getProject());
    }
    Path result = m_classPath.createPath();
    return result;
  }

  public Path getClasspath() {
    return m_classPath;
  }

  private void logVerbose(String s) {
    log(s, Project.MSG_VERBOSE);
  }

  /**
   * As with the other boolean setters that test their argument, false leaves the map untouched, so
   * it cannot remove an entry recorded earlier.
   */
  public void setCheckTags(boolean checkTags) {
    if (checkTags) {
      m_commandLine.put("checkTags", new Boolean(checkTags));
    }
  }

  public void setDescriptorDir(File descriptorDir) {
    m_commandLine.put("descriptorDir", descriptorDir);
  }

  public void setDocTag(String docTag) {
    m_commandLine.put("docTag", docTag);
  }

  public void setDocTags(boolean docTags) {
    if (docTags) {
      m_commandLine.put("docTags", new Boolean(docTags));
    }
  }

  public void setDocTagsHtml(boolean docTagsHtml) {
    if (docTagsHtml) {
      m_commandLine.put("docTagsHtml", new Boolean(docTagsHtml));
    }
  }

  public void setWebService(String path) {
    m_commandLine.put("webService", path);
  }

  public void setEjbgenQuiet(boolean ejbgenQuiet) {
    if (ejbgenQuiet) {
      m_commandLine.put("ejbgenQuiet", new Boolean(ejbgenQuiet));
    }
  }

  public void setEjbgenVerbose(boolean ejbgenVerbose) {
    if (ejbgenVerbose) {
      m_commandLine.put("ejbgenVerbose", new Boolean(ejbgenVerbose));
    }
  }

  public void setEjbPrefix(String ejbPrefix) {
    m_commandLine.put("ejbPrefix", ejbPrefix);
  }

  public void setEjbSuffix(String ejbSuffix) {
    m_commandLine.put("ejbSuffix", ejbSuffix);
  }

  public void setErrorFile(File errorFile) {
    m_commandLine.put("errorFile", errorFile);
  }

  public void setExitOnError(boolean exitOnError) {
    if (exitOnError) {
      m_commandLine.put("exitOnError", new Boolean(exitOnError));
    }
  }

  public void setExtractTemplates(String extractTemplates) {
    m_commandLine.put("extractTemplates", extractTemplates);
  }

  public void setFileSet(FileSet fileSet) {
    m_fileSet = fileSet;
  }

  public void setForceGeneration(boolean forceGeneration) {
    if (forceGeneration) {
      m_commandLine.put("forceGeneration", new Boolean(forceGeneration));
    }
  }

  public boolean willFork() {
    return m_fork;
  }
  
  public void setFork(boolean fork) {
    m_fork = fork;
  }
  
  
  public void setHelp(boolean help) {
    if (help) {
      m_commandLine.put("help", new Boolean(help));
    }
  }

  public void setHomeBaseClass(String homeBaseClass) {
    m_commandLine.put("homeBaseClass", homeBaseClass);
  }

  public void setIgnorePackage(boolean ignorePackage) {
    if (ignorePackage) {
      m_commandLine.put("ignorePackage", new Boolean(ignorePackage));
    }
  }

  public void setJndiPrefix(String jndiPrefix) {
    m_commandLine.put("jndiPrefix", jndiPrefix);
  }

  public void setJndiSuffix(String jndiSuffix) {
    m_commandLine.put("jndiSuffix", jndiSuffix);
  }

  public void setNoWarn(boolean noWarn) {
    if (noWarn) {
      m_commandLine.put("noWarn", new Boolean(noWarn));
    }
  }

  public void setLocalBaseClass(String localBaseClass) {
    m_commandLine.put("localBaseClass", localBaseClass);
  }

  public void setLocalHomeBaseClass(String localHomeBaseClass) {
    m_commandLine.put("localHomeBaseClass", localHomeBaseClass);
  }

  public void setLocalHomePrefix(String localHomePrefix) {
    m_commandLine.put("localHomePrefix", localHomePrefix);
  }

  public void setLocalHomeSuffix(String localHomeSuffix) {
    m_commandLine.put("localHomeSuffix", localHomeSuffix);
  }

  public void setLocalPrefix(String localPrefix) {
    m_commandLine.put("localPrefix", localPrefix);
  }

  public void setLocalSuffix(String localSuffix) {
    m_commandLine.put("localSuffix", localSuffix);
  }

  public void setNoImports(boolean noImports) {
    if (noImports) {
      m_commandLine.put("noImports", new Boolean(noImports));
    }
  }

  public void setNoLocalInterfaces(boolean noLocalInterfaces) {
    if (noLocalInterfaces) {
      m_commandLine.put("noLocalInterfaces", new Boolean(noLocalInterfaces));
    }
  }

  public void setNoRedirection(boolean noRedirection) {
    if (noRedirection) {
      m_commandLine.put("noRedirection", new Boolean(noRedirection));
    }
  }

  public void setNoRemoteInterfaces(boolean noRemoteInterfaces) {
    if (noRemoteInterfaces) {
      m_commandLine.put("noRemoteInterfaces", new Boolean(noRemoteInterfaces));
    }
  }

  public void setNoticeFile(File noticeFile) {
    m_commandLine.put("noticeFile", noticeFile);
  }

  public void setNoValueClasses(boolean noValueClasses) {
    if (noValueClasses) {
      m_commandLine.put("noValueClasses", noValueClasses);
    }
  }

  public void setPrimaryKeyBaseClass(String primaryKeyBaseClass) {
    m_commandLine.put("primaryKeyBaseClass", primaryKeyBaseClass);
  }

  public void setVerbose(boolean verbose) {
    if (verbose) {
      m_commandLine.put("verbose", verbose);
    }
  }

  public void setXml(boolean xml) {
    if (xml) {
      m_commandLine.put("xml", xml);
    }
  }

  public void setNoDDGen(boolean noDDGen) {
    if (noDDGen) {
      m_commandLine.put("noDDGen", noDDGen);
    }
  }

  public void setDdOnlyGen(boolean ddOnlyGen) {
    if (ddOnlyGen) {
      m_commandLine.put("ddOnlyGen", ddOnlyGen);
    }
  }

  public void setOutputDir(File outputDir) {
    m_commandLine.put("outputDir", outputDir);
  }

  public File getOutputDir() {
    // Reads back the File stored by setOutputDir; null if none was set.
    return (File) m_commandLine.get("outputDir");
  }

  public void setPrintDiagnostic(boolean printDiagnostic) {
    if (printDiagnostic) {
      m_commandLine.put("printDiagnostic", new Boolean(printDiagnostic));
    }
  }

  public void setPrintTags(boolean printTags) {
    if (printTags) {
      m_commandLine.put("printTags", new Boolean(printTags));
    }
  }

  public void setPropertyFile(File propertyFile) {
    // null and directories are silently ignored
    if (propertyFile != null && !propertyFile.isDirectory()) {
      m_commandLine.put("propertyFile", propertyFile);
    }
  }

  public void setRemoteBaseClass(String remoteBaseClass) {
    m_commandLine.put("remoteBaseClass", remoteBaseClass);
  }

  public void setRemoteHomePrefix(String remoteHomePrefix) {
    m_commandLine.put("remoteHomePrefix", remoteHomePrefix);
  }

  public void setRemoteHomeSuffix(String remoteHomeSuffix) {
    m_commandLine.put("remoteHomeSuffix", remoteHomeSuffix);
  }

  public void setRemotePrefix(String remotePrefix) {
    m_commandLine.put("remotePrefix", remotePrefix);
  }

  public void setRemoteSuffix(String remoteSuffix) {
    m_commandLine.put("remoteSuffix", remoteSuffix);
  }

  public void setSourcePath(File sourcePath) {
    m_commandLine.put("sourcePath", sourcePath);
  }

  public void setTemplateDir(String templateDir) {
    m_commandLine.put("templateDir", templateDir);
  }

  public void setToStringForPrimitivesOnly(boolean toStringForPrimitivesOnly) {
    if (toStringForPrimitivesOnly) {
      m_commandLine.put("toStringForPrimitivesOnly", new Boolean(toStringForPrimitivesOnly));
    }
  }

  public void setValueBaseClass(String valueBaseClass) {
    m_commandLine.put("valueBaseClass", valueBaseClass);
  }

  public void setValueObjectPrefix(String valueObjectPrefix) {
    m_commandLine.put("valueObjectPrefix", valueObjectPrefix);
  }

  public void setValueObjectSuffix(String valueObjectSuffix) {
    m_commandLine.put("valueObjectSuffix", valueObjectSuffix);
  }

  public void setValuePackage(String valuePackage) {
    m_commandLine.put("valuePackage", valuePackage);
  }

  public void setWarningFile(File warningFile) {
    m_commandLine.put("warningFile", warningFile);
  }

  public void setWls9(boolean wls9) {
    if (wls9) {
      m_commandLine.put("wls9", new Boolean(wls9));
    }
  }

  public void setWorkshopDocTags(boolean workshopDocTags) {
    if (workshopDocTags) {
      m_commandLine.put("workshopDocTags", new Boolean(workshopDocTags));
    }
  }

  public void setXmlEncoding(String xmlEncoding) {
    m_commandLine.put("xmlEncoding", xmlEncoding);
  }

  public void setSource(String source) {
    m_commandLine.put("source", source);
  }
  
  public void setUseApt(boolean useApt) {
    if (useApt) {
      m_commandLine.put("useApt", useApt);
    }
  }
  
  
  /**
   * Copies one file, or a directory tree recursively. A missing target directory is created with
   * its parents, and an existing target that is a plain file makes the copy fail with an
   * IOException. Each child is copied to the same name under the target.
   */
  public static void copyFile(File fromFileOrDirectory, File toFileOrDirectory) 
      throws IOException
  {
    if (!fromFileOrDirectory.isDirectory()) {
      FileInputStream i = new FileInputStream(fromFileOrDirectory);
      try {
        writeToFile(i, toFileOrDirectory);
      } finally {
        // The input is closed even when writing fails.
        i.close();
      }
    }
    else {
      if (toFileOrDirectory.exists()) {
        if (!toFileOrDirectory.isDirectory()) {
          throw new IOException("Target for directory copy is a file");
        }
      }
      else {
        toFileOrDirectory.mkdirs();
      }
  
      File[] files = fromFileOrDirectory.listFiles();
      for (int i = 0; i < files.length; i++) {
        File newFrom = files[i];
        File newTo = new File(toFileOrDirectory, newFrom.getName());
        copyFile(newFrom, newTo);
      }
    }
  }
  
  public static void writeToFile(InputStream i, File to) throws IOException {
    // Missing parent directories are created first, so a target in a new directory can be opened.
    String parent = to.getParent();
    if (parent != null) {
      File dir = new File(parent);
      dir.mkdirs();
    }
  
    OutputStream o = new FileOutputStream(to);
    try {
      byte[] buf = new byte[1024];
      int r;
      // Copies in 1024-byte chunks until read returns no bytes; only the output stream is closed
      // here, and the caller keeps ownership of the input.
      while ((r = i.read(buf)) > 0) {
        o.write(buf, 0, r);
      }
    } finally {
      o.close();
    }
  }
  
  
  /**
   * The fields below configure only the forked run in run. timeout is in milliseconds, out and
   * append redirect process output, dir is the working directory, and env with newEnvironment
   * shapes the child's environment.
   */
  private Long timeout = null;
  private File out;
  private boolean append = false;
  private File dir = null;
  private boolean newEnvironment = false;
  private Environment env = new Environment();
  
  
  public void setTimeout(Long value) {
    timeout = value;
  }
  
  
  public void setOutput(File out) {
    this.out = out;
  }


  public void setAppend(boolean append) {
    this.append = append;
  }


  public void setDir(File d) {
    this.dir = d;
  }


  public void addEnv(Environment.Variable var) {
    env.addVariable(var);
  }


  public void setNewenvironment(boolean newenv) {
    newEnvironment = newenv;
  }


  /**
   * Creates the timeout watchdog for the forked process, if a timeout has been specified
   * for the task.
   *
   * @return A watchdog that will kill the process if it times out, or
   *         <code>null</code> if no timeout was specified for the task.
   */
  protected ExecuteWatchdog createWatchdog() throws BuildException {
    if (timeout == null) {
      return null;
    }
    else {
      // ExecuteWatchdog kills the process once this many milliseconds have passed.
      return new ExecuteWatchdog(timeout.longValue());
    }
  }

  /**
   * Runs the given class in a forked java process with the task's classpath.
   *
   * @param className the main class to run
   * @param command the arguments passed to the main class
   *
   * @return the exit code of the forked process
   */
  private int run(String className, String[] command) throws BuildException {
    FileOutputStream fos = null;
    String[] environment = null;
    
    try {
      Execute exe = null;
  
      // Without an output file, standard output goes to the Ant log at info level and standard
      // error at warn level; with one, both streams go to that file, appended when append is set.
      if (out == null) {
        exe = new Execute(new LogStreamHandler(this, Project.MSG_INFO, Project.MSG_WARN),
            createWatchdog());
      }
      else {
        fos = new FileOutputStream(out.getAbsolutePath(), append);
        exe = new Execute(new PumpStreamHandler(fos), createWatchdog());
      }
  
      exe.setAntRun(getProject());
  
      // With no dir, the project's base directory is used and stored into dir, so later runs of
      // this task reuse it; a dir that was given must exist and be a directory.
      if (dir == null) {
        dir = getProject().getBaseDir();
      }
      else if (!dir.exists() || !dir.isDirectory()) {
        throw new BuildException(dir.getAbsolutePath() + " is not a valid directory",
            getLocation());
      }
  
      exe.setWorkingDirectory(dir);
  
      environment = env.getVariables();
      if (environment != null) {
        for (int i = 0; i < environment.length; i++) {
          log("Setting environment variable: " + environment[i], Project.MSG_VERBOSE);
        }
      }
  
      // newEnvironment decides whether the child inherits the current environment or receives only
      // the listed variables.
      exe.setNewenvironment(newEnvironment);
      exe.setEnvironment(environment);
     
      List newCommand = new ArrayList();
      newCommand.add("java");
      
      // The JVM classpath is joined from Path.list() with the platform separator; e.g. entries
      // a.jar and b.jar give "a.jar:b.jar" on Unix. The -classpath pair that execute put into
      // command is separate and reaches EJBGen itself, because it follows the class name.
      if (null != m_classPath) {
        String[] classPath = m_classPath.list();
        if (classPath.length > 0) {
          newCommand.add("-classpath");
          
          StringBuffer cp = new StringBuffer();
          for (int i = 0; i < classPath.length; ++i) {
            if (i > 0) {
              cp.append(File.pathSeparatorChar);
            }
            cp.append(classPath[i]);
          }
          newCommand.add(cp.toString());
        }
      }
      
      // Everything after the class name goes to EJBGen's main, not to the JVM.
      newCommand.add(className);
      for (int i = 0; i < command.length; ++i) {
        newCommand.add(command[i]);
      }
      
      String[] sNewCommand = (String[]) newCommand.toArray(new String[newCommand.size()]);
      logVerbose("Invoking forked EJBGen with the following command line:");
      for (int i = 0; i < sNewCommand.length; i++) {
        logVerbose("  " + sNewCommand[i]);
      }
      exe.setCommandline(sNewCommand);
  
      try {
        int rc = exe.execute();
  
        // killedProcess is true when the watchdog stopped the process; its exit code is still
        // returned after the warning.
        if (exe.killedProcess()) {
          log("Timeout: killed the sub-process", Project.MSG_WARN);
        }
  
        return rc;
      }
      catch (IOException e) {
        throw new BuildException(e, getLocation());
      }
    }
    catch (IOException io) {
      throw new BuildException(io, getLocation());
    }
    finally {
      // The output file is closed on every exit, and a failure while closing is ignored, so it
      // cannot replace an exception that is already propagating.
      if (fos != null) {
        try {
          fos.close();
        }
        catch (IOException io) {
        }
      }
    }
  }
  
  
  /**
   * Returns the directory where copies of .ejb files are placed.
   */
  protected String doGetTmpDir() {
    // Defaults to the JVM's java.io.tmpdir; override it to place the .ejb copies elsewhere.
    return System.getProperty("java.io.tmpdir");
  }
}
