// Stand-in for the application server's class loader over a class finder (weblogic.utils.classloaders.GenericClassLoader).
package weblogic.utils.classloaders;

import java.net.URLClassLoader;

/** Loads classes and resources from the entries of the finder (after the platform's own). */
public class GenericClassLoader extends URLClassLoader {
  public GenericClassLoader(ClasspathClassFinder2 finder) {
    super(finder.getURLs(), null);
  }
}
