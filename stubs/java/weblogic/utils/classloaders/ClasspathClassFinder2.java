// Stand-in for the application server's class path resource finder
// (weblogic.utils.classloaders.ClasspathClassFinder2): finds resources in the jars and
// directories of a path without defining any class.
package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ClasspathClassFinder2 {

  private final URLClassLoader loader;

  public ClasspathClassFinder2(String classpath) {
    String[] entries = classpath.split(File.pathSeparator);
    URL[] urls = new URL[entries.length];
    try {
      for (int i = 0; i < entries.length; i++) {
        urls[i] = new File(entries[i]).toURI().toURL();
      }
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(classpath, e);
    }
    loader = new URLClassLoader(urls, null);
  }

  /** The resource of that name (for example "a/b/C.class") on the path, or null. */
  public URL getResource(String name) {
    return loader.findResource(name);
  }

  public void close() {
    try {
      loader.close();
    } catch (IOException e) {
      // nothing is left open that the caller could use
    }
  }
}
