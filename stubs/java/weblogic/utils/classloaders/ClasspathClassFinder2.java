// Stand-in for the application server's class finder over a class path (weblogic.utils.classloaders.ClasspathClassFinder2).
package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/** The jar files and directories of a class path, separated by File.pathSeparator. */
public class ClasspathClassFinder2 {
  private final List<URL> urls = new ArrayList<URL>();
  private final URLClassLoader resources;

  public ClasspathClassFinder2(String path) {
    for (String each : path.split(File.pathSeparator)) {
      if (each.length() > 0) {
        try {
          urls.add(new File(each).toURI().toURL());
        } catch (MalformedURLException e) {
          throw new IllegalArgumentException(each, e);
        }
      }
    }
    resources = new URLClassLoader(getURLs(), null);
  }

  URL[] getURLs() {
    return urls.toArray(new URL[urls.size()]);
  }

  /** The resource of that name (for example "a/b/C.class") on the path, or null. */
  public URL getResource(String name) {
    return resources.findResource(name);
  }

  public void close() {
    try {
      resources.close();
    } catch (IOException e) {
      // nothing is left open that the caller could use
    }
  }
}
