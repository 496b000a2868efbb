/*
 * Copies generated files into one destination directory, records each copy and can later delete
 * them again, together with directories left empty. The constructor turns the destination into an
 * absolute path with forward slashes and creates it if missing. copy writes one file, optionally
 * swapping its suffix, and records the destination path. cleanup removes the recorded files and
 * then prunes their empty parent directories, stopping at the destination itself. Recorded paths
 * use '/', so cleanup can find each parent by the last slash.
 */
package com.bea.wls.ejbgen.ant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helper class to copy all created files to a single destination directly.
 * This class processes all file path as unix style, and processes \\ as /
 */
public class FileCopyManager {

    private final String destDir;
    /**
     * Destination paths returned by copy, in copy order; cleanup reads them.
     */
    private final List<String> createdFiles;
    /**
     * When set, copy replaces the source file's extension with this suffix; null keeps names
     * unchanged.
     */
    private String replaceSuffix;

    public FileCopyManager(String destDir) {
        if (destDir==null || destDir.length()==0) {
            throw new IllegalArgumentException("Destination directory cannot be empty.");
        }
        this.destDir = formatFilePath(destDir);
        createDestinationDirectoryIfNecessary(this.destDir);
        createdFiles = new ArrayList<String>();
    }

    /**
     * the source file name suffix to replace
     * @param replaceSuffix
     */
    public void setReplaceSuffix(String replaceSuffix){
        this.replaceSuffix = replaceSuffix;
    }

    /**
     * @param sourcePath
     * @param sourceFileName
     * @return the path to the destination file.
     */
    public String copy(String sourcePath, String sourceFileName){
        String destFileName;
        // replace suffix
        if (replaceSuffix !=null) {
            // The part after the last dot is dropped and the new suffix is appended with a single
            // dot: Foo.ejb with java or .java gives Foo.java, and a name without a dot just gets
            // the suffix added.
            int dotIndex = sourceFileName.lastIndexOf('.');
            String baseName = dotIndex < 0 ? sourceFileName : sourceFileName.substring(0, dotIndex);
            destFileName = baseName + (replaceSuffix.startsWith(".")?replaceSuffix:"." + replaceSuffix);
        } else {
            destFileName = sourceFileName;
        }
        destFileName = destFileName.replace('\\', '/');

        // The path recorded for cleanup, joined with exactly one slash even if destDir already
        // ends with one.
        String result = destDir + (destDir.endsWith("/") ? "" : "/") + destFileName;

        File from = new File(sourcePath, sourceFileName);
        File to = new File(destDir, destFileName);
        try {
            copyFile(from, to);
        } catch (IOException ex) {
            // A failed copy is rethrown unchecked, and the file is not recorded.
            throw new RuntimeException("Cannot copy file from ["+from+"] to ["+to+"].", ex);
        }
        createdFiles.add(result);
        return result;
    }

    public void cleanup(){
        for (String file : createdFiles) {
            new File(file).delete();
        }

        // The TreeSet removes duplicate parents and sorts them, so walking it backwards visits a
        // directory such as /out/a/b before its prefix /out/a.
        Set<String> dirs = new TreeSet<String>();
        for (String file : createdFiles) {
            dirs.add(file.substring(0, file.lastIndexOf('/')));
        }

        List<String> allDirs = new ArrayList<String>(dirs);
        ListIterator<String> it = allDirs.listIterator(allDirs.size());
        while (it.hasPrevious()) {
            deleteDirectory(it.previous());
        }

    }

    private void createDestinationDirectoryIfNecessary(String destDir){
        File destinationDirectory = new File(destDir);
        if (destinationDirectory.exists() && !destinationDirectory.isDirectory()) {
            throw new IllegalArgumentException("DestinationDirectory exists, and isn't a directory.");
        } else if (!destinationDirectory.exists()){
            destinationDirectory.mkdir();
        }
    }

    private void deleteDirectory(String dirName) {
        File dir = new File(dirName);
        if (dir.equals(new File(destDir))) // the destination dir shouldn't be deleted, it might not be empty
            return;

        if (!dir.delete()) { // directory isn't empty, won't continue
            return;
        }
        // After an empty directory is removed, the walk climbs to its parent, e.g. from /out/a/b
        // to /out/a, until a non-empty directory or destDir stops it.
        deleteDirectory(dir.getParent());
    }

    private String formatFilePath(String filePath) {
        return new File(filePath).getAbsolutePath().replace('\\', '/');
    }

    private void copyFile(File fromFile, File toFile) throws IOException {
        InputStream input = new FileInputStream(fromFile);
        try {
            writeToFile(input, toFile);
        } finally {
            input.close();
        }
    }

    private void writeToFile(InputStream input, File to) throws IOException {
        String parent = to.getParent();
        if (parent != null) {
            File dir = new File(parent);
            dir.mkdirs();
        }
        OutputStream output = new FileOutputStream(to);
        try {
            byte[] buf = new byte[1024];
            int r;
            // Copies in 1024-byte chunks until read signals end of stream with -1.
            while ((r = input.read(buf)) > 0) {
                output.write(buf, 0, r);
            }
        } finally {
            output.close();
        }
    }
}
