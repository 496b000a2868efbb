// Stand-in for the application server's class finder over a class path (weblogic.utils.classloaders.ClasspathClassFinder2).
package weblogic.utils.classloaders;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The jar files and directories of a class path, separated by File.pathSeparator. */
public class ClasspathClassFinder2 {
  private final List<URL> urls = new ArrayList<URL>();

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
  }

  URL[] getURLs() {
    return urls.toArray(new URL[urls.size()]);
  }
}
