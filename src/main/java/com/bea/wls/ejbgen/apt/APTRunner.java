/*
 * Runs the EJBGen annotation processor over a set of source files by starting a compilation task
 * on the system Java compiler. The shared instance needs its sources, classpath and source path
 * from init before run is called. run loads the processor by name and points the file manager's
 * source path at the existing source path directories. The class path becomes the user classpath,
 * then those directories, then the JVM's own class path, and run then calls the task.
 */
package com.bea.wls.ejbgen.apt;

import com.bea.wls.ejbgen.EJBGenException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.processing.Processor;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

/**
 * A helper class to run the EJBGen annotation processor over the
 * source files through the system Java compiler.
 *
 */
public class APTRunner {
    private static final String EJBGEN_ANNOTATION_PROCESSOR = "com.bea.wls.ejbgen.apt.EJBGenAnnotationProcessor";
    private static final APTRunner DEFAULT = new APTRunner();
    private String[] sourceFiles;
    private String[] sourcePath;
    private String classpath;
    
    public static APTRunner getInstance() {
        return DEFAULT;
    }
    
    private APTRunner() {
    }
    
    public void init(String[] sources, String classpath, String[] sourcePath) {
        this.sourceFiles = sources;
        this.classpath = classpath;
        this.sourcePath = sourcePath;
    }
    
    public void run() {
        // With no sources nothing is compiled, and only a message is printed.
        if (sourceFiles == null || sourceFiles.length == 0) {
            System.out.println("No EJBGen files found.");
            return;
        }
        
        StandardJavaFileManager fileManager = null;
        try {
            // load the processor through the current context class loader
            ClassLoader currentCL = Thread.currentThread().getContextClassLoader();
            // The context class loader finds the processor on the calling thread's classpath; a
            // missing or non-instantiable class raises a checked exception that is wrapped below.
            Processor ap = (Processor) currentCL.loadClass(EJBGEN_ANNOTATION_PROCESSOR).newInstance();
            
            // execute compile task and call command line processor
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            fileManager = compiler.getStandardFileManager(null, null, null);
            Iterable<File> srcFiles = getSourceFiles();
            fileManager.setLocation(StandardLocation.SOURCE_PATH, getSourcePathFiles());
            fileManager.setLocation(StandardLocation.CLASS_PATH, getClassPathFiles());
            
            Iterable<? extends JavaFileObject> files = fileManager.getJavaFileObjectsFromFiles(srcFiles);
            // The -nowarn option suppresses compiler warnings; the null writer sends extra
            // compiler output to System.err, and the null listener leaves diagnostics to the
            // compiler's default reporting.
            JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, null, Arrays.asList("-nowarn"), null, files);
            // Setting the processors explicitly bypasses the compiler's usual discovery of
            // processors on the class path.
            task.setProcessors(Arrays.asList(ap));
            
            task.call();
        } catch (RuntimeException ex) {
            // an error that the generator found in a bean reaches the caller of EJBGen
            if (ex.getCause() instanceof EJBGenException) {
                // The compiler wraps an exception thrown inside a processor in a RuntimeException
                // whose cause is the original, so an EJBGenException is unwrapped and rethrown as
                // is; it must be unchecked, since run declares no checked exceptions.
                throw (EJBGenException) ex.getCause();
            }
            throw ex;
        } catch (Exception ex) {
            // Checked exceptions, such as those from loading the processor or setting the file
            // manager locations, are rethrown unchecked.
            throw new RuntimeException(ex);
        } finally {
            if (fileManager != null) {
                try {
                    fileManager.close();
                } catch (IOException ex) {
                    // A failure while closing is only printed, so it does not replace an exception
                    // from the task.
                    ex.printStackTrace();
                }
            }
        }
    }

    private Iterable<File> getSourceFiles() {
        List<File> srcFiles = new ArrayList<File>();
        if (sourceFiles != null) {
             for (String src : sourceFiles) {
                 srcFiles.add(new File(src));
             }

        }
        return srcFiles;
    }

    private Iterable<File> getSourcePathFiles() {
        List<File> dirs = new ArrayList<File>();
        for (String dir : getAbsoluteSourcePath()) {
            dirs.add(new File(dir));
        }
        return dirs;
    }

    private Iterable<? extends File> getClassPathFiles() {
        // classpath = user classpath + existing source path entries + java.class.path
        List<File> cpFiles = new ArrayList<File>();
        StringBuilder cp = new StringBuilder();
        if (classpath != null) {
            cp.append(classpath);
            cp.append(File.pathSeparator);
        }
        
        String[] absoluteSourcePath = getAbsoluteSourcePath();
        for (String absSourcepath : absoluteSourcePath) {
            cp.append(absSourcepath);
            cp.append(File.pathSeparator);
        }
        cp.append(System.getProperty("java.class.path"));

        // Empty entries, such as one left by a trailing separator, are skipped; e.g. classpath
        // null and source path {src, gone} with only src on disk gives the absolute src directory
        // followed by each java.class.path entry.
        for (String entry : cp.toString().split(File.pathSeparator)) {
            if (entry != null && entry.length() > 0)
                cpFiles.add(new File(entry));
        }
        return cpFiles;
    }

    private String[] getAbsoluteSourcePath() {
        List<String> absoluteSourcePath = new ArrayList<String>();
        for(String absSourcePath : this.sourcePath) {
            File f = new File(absSourcePath);
            // Source path entries that do not exist on disk are dropped, and the rest are made
            // absolute against the working directory.
            if (f.exists()) {
                absoluteSourcePath.add(f.getAbsolutePath());
            }
        }
        return absoluteSourcePath.toArray(new String[absoluteSourcePath.size()]);
    }


}
