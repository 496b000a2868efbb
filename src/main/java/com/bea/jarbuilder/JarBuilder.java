package com.bea.jarbuilder;

import com.bea.jarbuilder.internal.CompositeJar;
import com.bea.jarbuilder.internal.JarProfiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.jvnet.hk2.generator.HabitatGenerator;

import weblogic.utils.Getopt2;

/**
 * This class is used to build a single, more easily transported jar out of multiple jars.
 *
 * The command line format for this utility is shown below:<br>
 * java JarBuilder -target &lt;target jar name&gt; -source &lt;jar1&gt;[,&lt;jar...&gt;]
 * {-exclude &lt;exclude jar1&gt;[,&lt;exclude jar...&gt;]}{-verbose}{-usage}{-help}<br>
 * or<br>
 * java JarBuilder {-profile &lt;profile name&gt;}{-properties &lt;properties file&gt;}
 * {-ignoreOnlyFile &lt;file&gt;}<br>
 *
 * <br>
 * The entries of every source jar are copied into the target jar. When no feature jars are
 * configured, the jars listed in the Class-Path of the first source jar's manifest are integrated
 * as well, recursively through their own manifests. Excluded jars and jars already seen are
 * skipped; for duplicate entries the first copy wins. Manifests, index and signature files of the
 * source jars are not copied.
 *
 * Feature jars can only be given through a profile; each one is integrated together with the jars
 * on its manifest Class-Path.
 *
 * After the target jar is written, HabitatGenerator is run on it.
 *
 * JarBuilder must be run from the server/lib directory under WL_HOME.
 */
public class JarBuilder {

  private static final String TARGET_OPTION = "target";
  private static final String SOURCE_OPTION = "source";
  private static final String EXCLUDE_OPTION = "exclude";
  private static final String FEATURE_OPTION = "feature";
  private static final String PROFILE_OPTION = "profile";
  private static final String PROPERTIES_OPTION = "properties";

  private static final String IGNORE_ONLY_FILE_OPTION = "ignoreOnlyFile";

  private static final String DEFAULT_PROPERTIES = "/jarbuilder.properties";
  private static final String DEFAULT_PROFILE = "wlfullclient";

  /*
   * This flag '-usage', is for documentation and help
   */
  private static final String USAGE_FLAG = "usage";
  /*
   * This flag '-help', is for documentation and help
   */
  private static final String HELP_FLAG = "help";

  private static final String VERBOSE_FLAG = "verbose";

  private static String profileName = null;

  private Getopt2 options = null;
  private String[] args = null;
  private String target = null;
  private String[] sources = null;
  private String[] excludes = null;
  private String[] features = null;

  private Manifest targetManifest = null;

  private boolean includeNativeLibs = false;
  private Set<String> filters = null;

  private Set<String> missingFilesToIgnore = new HashSet<String>();
  private String ignoreOnlyFileFromCmdLine;
  private String ignoreOnlyFileFromProfile;

  private static boolean dryRun = false;
  private static boolean verbose = false;

  private final static String CWD = System.getProperty("user.dir");

  /**
   * Entry point. The system properties "dryRun" and "verbose" are read,
   * then the arguments are processed and the target jar is built.
   *
   * @param args main args
   * @exception java.lang.Exception exception
   */
  public static void main(String[] args) throws Exception {
    dryRun = System.getProperty("dryRun", "false").equalsIgnoreCase("true");
    verbose = System.getProperty("verbose", "false").equalsIgnoreCase("true");

    JarBuilder jarBuilder = new JarBuilder(args);
    jarBuilder.run();
  }

  private void run () throws Exception {
    if (!processArgs(args)) {
      // usage was requested, nothing to build
      return;
    }

    try {
      createJar();
      if(!dryRun) {

        String cp = "";
        if(targetManifest != null) {
          Attributes attrs = targetManifest.getMainAttributes();
          if(attrs != null) {
            cp = attrs.getValue(Attributes.Name.CLASS_PATH);
          }
        }
        String[] hk2args = new String[] {
          "--file", target,
          "--noswap",
          "--locator", "weblogic",
          "--searchPath", cp
        };
        int result = HabitatGenerator.embeddedMain(hk2args);
        if(result != 0) {
          throw new Exception("Error running HabitatGenerator");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw new Exception("Error creating target jar", e);
    } finally {
      if ((profileName != null) && profileName.equals(DEFAULT_PROFILE)) {
        System.out.println("\n\n\nwlfullclient.jar and jarbuilder are deprecated"
          + " starting from the WebLogic 12.1.3 release. ");
        System.out.println("Please use one of the equivalent" + " stand-alone clients instead.  Consult Oracle WebLogic public"
          + " documents for details.");
      }
    }
  }

  private JarBuilder(String[] args) {
    this.args = args;
    this.options = new Getopt2();
  }

  /**
   * Parses the command line options and sets up the settings for this run.
   *
   * @param args arguments
   * @return false if only usage information was requested
   * @exception IOException if an I/O exception raised
   */
  private boolean processArgs(String[] args) throws IOException {
    options.setUsageHeader("This utility is used to build a single, "
                        + "more easily transported jar out of multiple jars");
    options.addOption(TARGET_OPTION, "target jar",
        "the name of the combined jar that is to be produced");
    options.markPrivate(TARGET_OPTION);

    options.addFlag(VERBOSE_FLAG, "output progress messages");

    options.addMultiOption(SOURCE_OPTION, "source jar(s)",
        "the name of one or more primary jars to begin with, "
                        + "if no other jar is specified the manifest of these jars are traversed.");
    options.markPrivate(SOURCE_OPTION);

    options.addMultiOption(EXCLUDE_OPTION, "exclude jar(s)",
        "the name of one or more jars to be excluded when processes the "
                        + "\"source\" or \"feature\" fields");
    options.markPrivate(EXCLUDE_OPTION);

    options.addMultiOption(FEATURE_OPTION, "feature jar",
        "one or more jars to combine with the source jar, each feature jar is expected to be a manifest only jar");
    options.markPrivate(FEATURE_OPTION);

    options.addOption(PROFILE_OPTION, "profile name",
            "the name of a profile from the jarbuilder properties file");
    options.markPrivate(PROFILE_OPTION);

    options.addOption(PROPERTIES_OPTION, "properties",
            "the name of a properties file containing predefined configurations (defaults to "
                    + "\"jarbuilder.properties\"");
    options.markPrivate(PROPERTIES_OPTION);
    options.addOption(IGNORE_ONLY_FILE_OPTION, IGNORE_ONLY_FILE_OPTION,
        "the name of a text file that lists files, which if missing, "
                        + "should only result in a warning");
    options.markPrivate(IGNORE_ONLY_FILE_OPTION);

    options.addFlag(USAGE_FLAG, "get usage information for JarBuilder");
    options.addFlag(HELP_FLAG, "get usage information for JarBuilder");

    // parse arguments
    options.grok(args);
    if (options.hasOption(HELP_FLAG) || options.hasOption(USAGE_FLAG)) {
      showUsage();
      return false;
    }

    // load the profiles from the given properties file, or from the
    // default one on the classpath
    String profileFileName = options.getOption(PROPERTIES_OPTION);
    JarProfiles jarProfiles = null;

    if (profileFileName == null) {
      // open read the default properties file from the jar
      InputStream propStream = JarBuilder.class
          .getResourceAsStream(DEFAULT_PROPERTIES);
      Properties profiles = new Properties();
      if (propStream != null){
        try {
          profiles.load(propStream);
        } finally {
          propStream.close();
        }

        jarProfiles = new JarProfiles(profiles);
      }
    } else {
      File profileFile = new File(profileFileName);
      if (profileFile.exists()) {
        Properties profiles = new Properties();
        try (InputStream propStream = new FileInputStream(profileFile)) {
          profiles.load(propStream);

          jarProfiles = new JarProfiles(profiles);
        } catch (IOException e) {
          showUsageError("Unable to open profiles file " + profileFileName, e);
        }
      } else if (options.hasOption(PROPERTIES_OPTION)) {
        // user specified property file and the file does not exist
        showUsageError("Unable to open profiles file " + profileFileName);
      }
    }

    // Optionally read the list of files that should only result in a
    // warning if they are missing. This takes precedence over the one
    // named in the profile.
    ignoreOnlyFileFromCmdLine = options.getOption(IGNORE_ONLY_FILE_OPTION, null);
    if (ignoreOnlyFileFromCmdLine != null) {
      File ignoreFile = new File(ignoreOnlyFileFromCmdLine);
      if (ignoreFile.exists()) {
        InputStream ignoreStream = new FileInputStream(ignoreFile);
        setIgnoreOnlyFiles(ignoreStream);
      }
    }

    if ((!options.hasOption(SOURCE_OPTION))
                        && (!options.hasOption(TARGET_OPTION))) {
      // use the -profile arg to get the settings for this run
      profileName = options.getOption(PROFILE_OPTION, DEFAULT_PROFILE);

      if (jarProfiles == null) {
        showUsageError("Unable to load profile/properties file");
      }

      // get the entry from the property arg
      JarProfiles.JarProfileEntry entry = jarProfiles.get(profileName);
      if (entry == null) {
        showUsageError("The profile " + profileName
            + " specified is not present in the configuration as specified in "
            + profileFileName);
      }

      sources = entry.getSourcesArray();
      excludes = entry.getExcludesArray();
      target = entry.getTarget();
      features = entry.getFeaturesArray();
      includeNativeLibs = entry.getIncludeNativeLibs();
      filters = entry.getFilters();

      // Use the ignore file named in the profile unless one was given
      // on the command line; look for it on disk first, then on the classpath
      ignoreOnlyFileFromProfile = entry.getIgnoreOnlyFile();
      if (ignoreOnlyFileFromProfile != null && ignoreOnlyFileFromCmdLine == null) {
        File ignoreFile = new File(ignoreOnlyFileFromProfile);
        if (ignoreFile.exists()) {
          InputStream ignoreStream = new FileInputStream(ignoreFile);
          setIgnoreOnlyFiles(ignoreStream);
        } else {

          // Try the classpath
          InputStream ignoreStream = JarBuilder.class.getResourceAsStream(ignoreOnlyFileFromProfile);
          if (ignoreStream == null) {
            throw new IllegalArgumentException("The ignore file '" + ignoreOnlyFileFromProfile + "' could not be found");
          } else {
            setIgnoreOnlyFiles(ignoreStream);
          }
        }
      }

      try {
        targetManifest = entry.getManifest();
      } catch (UnsupportedEncodingException ueex) {
        showUsageError("Internal error: bad encoding while attempting " +
                                     "to create manifest entry: " + ueex);
      } catch (IOException ioex) {
        ioex.printStackTrace();
        showUsageError("Internal error while trying to create manifest entry: "
                                     + ioex);
      }
    } else {
      // use the settings as explicitly or implicitly specified
      // on the commandline for this run

      sources = options.getMultiOption(SOURCE_OPTION, null);
      excludes = options.getMultiOption(EXCLUDE_OPTION, null);
      target = options.getOption(TARGET_OPTION);
      if (target == null) {
        showUsageError("The target is not specified.");
      } else if (sources == null) {
        showUsageError("The source is not specified.");
      }
      options.getMultiOption(TARGET_OPTION, null);
    }

    return true;
  }

  /**
   * Reads the files that only result in a warning if they are missing,
   * one file name per line, relative to the current directory.
   *
   * @param ignoreStream passed in file stream
   * @throws IllegalArgumentException if the stream cannot be read
   */
  public void setIgnoreOnlyFiles(InputStream ignoreStream) {
    try {
      // Read each line of this stream - it should have a file name on
      // each line
      try (BufferedReader buf = new BufferedReader(new InputStreamReader(ignoreStream))) {
        String line;
        while ((line = buf.readLine()) != null) {
          File fileToAdd = new File(CWD, line.trim());
          missingFilesToIgnore.add(fileToAdd.getCanonicalPath());
        }
      }

    } catch (IOException e) {
      throw new IllegalArgumentException("The stream " + ignoreStream
                                           + " cannot be read.", e);
    }
  }

  /**
   * This is the driver method that creates the target jar from the
   * source jars, leaving out the excluded jars, and then adds the
   * feature jars.
   */
  private void createJar() throws IOException {
    CompositeJar targetJar = null;
    try {
      // the manifest class path of the first source jar is only followed
      // when there are no feature jars
      boolean includeManifest = (features == null) || (features.length == 0);
      targetJar = new CompositeJar(target, sources, excludes, includeManifest,
                                    targetManifest, includeNativeLibs, filters,
                                    missingFilesToIgnore, options.hasOption(VERBOSE_FLAG), dryRun);
      if (features != null) {
        for (int i = 0; i < features.length; i++) {
          // add the feature jar and the jars on its manifest class path
          targetJar.processFeature(features[i]);
        }
      }
    } catch (IOException ex) {
      if (!CWD.endsWith("server" + File.separator + "lib")) {
        showUsageError("Running from "
                       + CWD
                       + "\nJarBuilder must be run from the server/lib"
                       + " directory under WL_HOME",
            ex);
        return;

      } else {
        throw ex;
      }
    } finally {
      if (targetJar != null) {
        targetJar.close();
      }
    }
  }

  /**
   * Prints the message and aborts with a RuntimeException.
   *
   * @param message error message
   */
  private void showUsageError(String message) {
    System.out.println(message);
    throw new RuntimeException(message);
  }

  /**
   * Prints the message and aborts with a RuntimeException.
   *
   * @param message error message
   * @param ex cause
   */
  private void showUsageError(String message, Exception ex) {
    System.out.println(message);
    throw new RuntimeException(message, ex);
  }

  /**
   * Prints usage info for JarBuilder
   */
  private void showUsage() {
    System.out.println(options.fullUsageMessage(JarBuilder.class.getName()));
    System.err.println("JarBuilder must be run from the server/lib"
                       + " directory under WL_HOME");
  }

}
