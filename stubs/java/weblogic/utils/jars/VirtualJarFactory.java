// Stand-in for the application server's archive factory (weblogic.utils.jars.VirtualJarFactory).
package weblogic.utils.jars;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Opens the file as a JarFile and returns a VirtualJarFile whose methods each delegate to it.
 */
public final class VirtualJarFactory {

  private VirtualJarFactory() {
  }

  public static VirtualJarFile createVirtualJar(File file) throws IOException {
    final JarFile jar = new JarFile(file);
    return new VirtualJarFile() {
      public Iterator entries() {
        return jar.stream().iterator();
      }

      public ZipEntry getEntry(String name) {
        return jar.getEntry(name);
      }

      public InputStream getInputStream(ZipEntry entry) throws IOException {
        return jar.getInputStream(entry);
      }

      public void close() throws IOException {
        jar.close();
      }
    };
  }
}
