package com.bea.jarbuilder.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class CompositeJar {
  JarOutputStream targetStream;
  FileOutputStream fileStream;

  /**
   * Used when attempting to strip out the manifests of the source jars
   */
  private static final String MANIFEST_MF = "META-INF/MANIFEST.MF";

  /**
   * Used when attempting to strip out references to a META-INF/INDEX.LIST
   */
  private static final String INDEX_FILE = "META-INF/INDEX.LIST";

  /**
   * Used when attempting to strip the signing file off of an entity.
   */
  private static final String SIGNING_FILE_EXT = "SF";
  /**
   * Used when attempting to strip the dsa key file off of an entity.
   */
  private static final String DSA_KEY_FILE_EXT = "DSA";
  /**
   * Used when attempting to strip the rsa key file off of an entity.
   */
  private static final String RSA_KEY_FILE_EXT = "RSA";

  private static final String CWD = System.getProperty("user.dir");

  private  String fullPathToTargetJar;

  private static Vector NATIVE_LIB_SUFFIXES = new Vector();
  static {
    String[] suffixes = {".so", ".sl", ".jnilib", ".dll"};
    for (int i=0; i < suffixes.length; i++) {
      NATIVE_LIB_SUFFIXES.addElement(suffixes[i]);
    }
  }
  private boolean includeNativeLibs = false;

  private Set<String> filters = null;

  private boolean verbose = false;

  private boolean dryRun = false;

  Map<String, String> entryKeys = new HashMap();
  Set<String> jarNames = new HashSet();
  Set<String> ignoreMissingFiles;

  /**
   * @param targetName final output file
   * @param sourceNames jars being combined
   * @param excludes jar files to be excluded
   * @param includeManifest whether the manifest class path of the first source jar is followed
   * @param targetManifest manifest for the target jar, may be null
   * @param includeNativeLibs whether native libraries and filtered entries are kept
   * @param filters entry name prefixes to leave out
   * @param ignoreMissingFiles files that only produce a warning when missing
   * @param verboseFlag whether progress messages are printed
   * @param dryRunFlag whether only the entries are computed and no jar is written
   */
  public CompositeJar(String targetName, String[] sourceNames,
                      String[] excludes, boolean includeManifest,
                      Manifest targetManifest, boolean includeNativeLibs, Set filters,
                      Set<String> ignoreMissingFiles, boolean verboseFlag, boolean dryRunFlag)
                      throws IOException {
    verbose = verboseFlag;
    dryRun = dryRunFlag;

    if (excludes != null) {
      for (String exclude : excludes) {
        File excludeFile = new File(exclude);
        jarNames.add(excludeFile.getCanonicalPath());
      }
    }
    this.ignoreMissingFiles = ignoreMissingFiles;
    this.includeNativeLibs = includeNativeLibs;
    this.filters = filters;

    File[] sourceFiles = new File[sourceNames.length];

    for (int i = 0; i < sourceNames.length; i++) {
      sourceFiles[i] = new File(sourceNames[i]);
      if (!sourceFiles[i].exists()) {
        throw new FileNotFoundException(sourceFiles[i].getCanonicalPath());
      }
    }

    if (!dryRun) {
      System.out.println("Creating new jar file: " + targetName);
      fileStream = new FileOutputStream(targetName);
    }
    boolean built = false;
    try {
    fullPathToTargetJar = new File(targetName).getAbsolutePath();

    if (!dryRun) {
      if (targetManifest != null) {
        targetStream = new JarOutputStream(fileStream, targetManifest);
      } else {
        targetStream = new JarOutputStream(fileStream);
      }
    }
    if (sourceFiles.length > 0) {
      integrateJar(sourceFiles[0], includeManifest, 0);
    }
    for (int i = 1; i < sourceFiles.length; i++) {
      integrateJar(sourceFiles[i], false, 0);
    }
    built = true;
    } finally {
      if (!built && fileStream != null) {
        fileStream.close();
      }
    }
  }

  /**
   * This method adds this specific jar file to the set of
   * combined jar files. If includeManifest is set, the jars on its
   * manifest class path will also be combined.
   *
   * @param sourceFile jar file to be combined
   * @param includeManifest whether the manifest class path is followed
   * @param depth nesting level, used in progress messages
   */
  private void integrateJar(File sourceFile, boolean includeManifest, int depth)
                                                        throws IOException {
    JarFile sourceJar;

    String cpath = sourceFile.getCanonicalPath().intern();
    if (jarNames.contains(cpath)) {
      return;
    }
    int startCount = entryKeys.size();
    if (verbose) {
      System.out.println("Integrating jar -->(" + depth + ")/(" + startCount + ")/" +  cpath);
    }
    jarNames.add(cpath);
    try {
      sourceJar = new JarFile(sourceFile);
    } catch (IOException ex) {
      if (dryRun) {
        System.err.println("WARNING: can't open source file: " + sourceFile.getCanonicalPath());
        return;
      }
      throw new IOException("Can't open source file = "
                                + sourceFile.getCanonicalPath(),ex);
    }

    try {
    // Get an enumeration of all of the entries in the "source" jar
    // Copy them to this composite jar's target
    Enumeration entries = sourceJar.entries();
    while (entries.hasMoreElements()) {
      JarEntry nextEntry = (JarEntry) entries.nextElement();
      String entryName = nextEntry.getName().intern();
      String jarName = entryKeys.get(entryName);
      if (jarName != null) {
        if (!nextEntry.isDirectory() &&
          !entryName.toUpperCase().equals(MANIFEST_MF))
        {
          if (verbose) {
            System.err.println("Ignoring Duplicate Entry " + entryName +
                                    " also in " + jarName);
          }
        }
        continue;
      }
      if (       entryName.toUpperCase().equals(MANIFEST_MF)
              || entryName.toUpperCase().equals(INDEX_FILE)
              || (entryName.toUpperCase().startsWith("META-INF/")
                  && (entryName.toUpperCase().endsWith("." + SIGNING_FILE_EXT)
                      || entryName.toUpperCase().endsWith("." + DSA_KEY_FILE_EXT)
                      || entryName.toUpperCase().endsWith("." + RSA_KEY_FILE_EXT)))) {
         // do not include manifests, indexes or signature information
         continue;
      }
      if (!includeNativeLibs) {
        int dotLoc = entryName.lastIndexOf(".");
        if (dotLoc > 0) {
          String suffix = entryName.substring(dotLoc).toLowerCase();
          if (NATIVE_LIB_SUFFIXES.contains(suffix)) {
            if (verbose) {
              System.out.println("Skipping " + entryName);
            }
            continue;
          }
        }
        if (filters != null) {
          if (filter(entryName)) {
            if (verbose) {
              System.out.println("Filtering Entry " + entryName);
            }
            continue;
          }
        }
      }

      entryKeys.put(entryName, cpath);
      if (dryRun) {continue;}

      JarEntry newJarEntry = new JarEntry(nextEntry);
      // -1 lets the output stream compute the compressed size instead
      // of using the one copied from the source entry.
      newJarEntry.setCompressedSize(-1);
      targetStream.putNextEntry(newJarEntry);

      InputStream inputStream = sourceJar.getInputStream(nextEntry);
      long entryBytes = nextEntry.getSize();

      // Now copy the entry's bytes into the target entry
      // in this composite.
      byte[] buffer = new byte[4096];

      long wroteBytes = 0;
      // Instead of reading all the bytes at once stream them.
      //
      // 1. This caps the size of the read to buffer size.
      // 2. Read 4k at a time
      // 3. while we're here, cap the total read to the size
      //    that we're thinking we should be reading.
      // 4. Adjust the read size by how much is left to read
      while (wroteBytes < entryBytes) {
        int availableToRead = inputStream.available();
        availableToRead = Math.min(availableToRead, buffer.length);
        if (availableToRead <= 0) { break; }

        int leftToRead = (int) (entryBytes - wroteBytes);
        int entryToRead = Math.min(availableToRead, leftToRead);

        int thisReadCount = inputStream.read(buffer, 0, entryToRead);
        targetStream.write(buffer, 0, thisReadCount);
        wroteBytes += thisReadCount;
      }
      try {
        targetStream.closeEntry();
      } catch (IOException ioe) {
        String message = "Error writing Entry " + entryName + " from " + cpath;
        if (verbose) {
          System.err.println(message);
        }
        IOException toThrow = new IOException(message);
        toThrow.initCause(ioe);
        throw toThrow;
      }
    }
    int endCount = entryKeys.size();
    if (verbose) {
      System.out.println("Integrating jar <--(" + depth + ")/(" + endCount +
                       ")/(" + (endCount - startCount) + ")/" +  cpath);
    }

    if (!includeManifest) {
       // do not follow this jar's manifest class path
       return;
    }

    Manifest sourceManifest = sourceJar.getManifest();

    if (sourceManifest == null) {
      // no manifest, so there is no class path to follow
      return;
    }

    Attributes attributes = sourceManifest.getMainAttributes();
    String classPath =
      attributes.getValue(java.util.jar.Attributes.Name.CLASS_PATH);
    //
    // Add jars from the manifest classpath
    //
    if (classPath == null) {
      return;
    }

    String[] classPathEntries = classPath.split(" ");

    // Class path entries are resolved against the directory of the
    // source jar
    File sourceFileDir = sourceFile.getParentFile();

    for (int i = 0; i < classPathEntries.length; i++) {
      String classPathEntry = classPathEntries[i];

      if (classPathEntry.length() == 0) {
        // skip empty entries left by repeated spaces
        continue;
      }

      File subJar = null;
      if (sourceFileDir != null) {
        subJar = new File(sourceFileDir, classPathEntry);
      } else {
      // This is a relative classpath (server/lib/some.jar)
      // Get the subjar relative to the current directory.
        subJar = new File(classPathEntry);
      }

      if (!subJar.exists()) {
        if(!ignoreMissing(subJar)){
          throw new FileNotFoundException(subJar.getCanonicalPath());
        } else {
          System.err.println("WARNING: missing jar ignored:" + subJar.getCanonicalPath());
        }
      } else {
        if(subJar.isDirectory()){
          if (verbose) {
            System.out.println("Ignoring directory in the manifest"
              + subJar.getCanonicalPath());
          }
        }else{
          integrateJar(subJar, includeManifest, depth + 1);
        }
      }
    }
    } finally {
      sourceJar.close();
    }
  }

  private boolean ignoreMissing(File subJar){
    File normalizedFile;
    try {
      normalizedFile = subJar.getCanonicalFile();
    } catch (IOException e) {
      throw new RuntimeException("Exception trying to normalize file:" + subJar.getPath());
    }

    return ignoreMissingFiles == null ? false : ignoreMissingFiles.contains(normalizedFile.getPath());
  }

  private boolean filter(String keyEntry) {
    for(String entry : filters) {
      if (keyEntry.startsWith(entry)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a feature jar and the jars on its manifest class path.
   *
   * @param feature name of the feature jar
   */
  public void processFeature(String feature) throws IOException {
    integrateJar(new File(feature), true, 0);
  }

  /**
   * close the underlying jar
   */
  public void close() throws IOException {
    if (!dryRun) {
      targetStream.close();
      if (verbose) {
        System.out.println("Created new jar file: " + fullPathToTargetJar);
      }
      fileStream.close();
    } else {
      if (verbose) {
        System.out.println("Dry-Run Only: no target jar file created");
      }
    }
  }

}
