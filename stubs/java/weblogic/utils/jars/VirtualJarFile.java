// Stand-in for the application server's view of an archive (weblogic.utils.jars.VirtualJarFile).
package weblogic.utils.jars;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;

public interface VirtualJarFile {

  /** The entries of the archive, as ZipEntry objects. */
  Iterator entries();

  /** The entry of that name, or null. */
  ZipEntry getEntry(String name);

  InputStream getInputStream(ZipEntry entry) throws IOException;

  void close() throws IOException;
}
