// Stand-in for the application server's class file loader (weblogic.utils.classfile.ClassFileLoader):
// reads class files from a class path with ASM, without loading them into the VM.
package weblogic.utils.classfile;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.objectweb.asm.ClassReader;

import weblogic.utils.classloaders.ClasspathClassFinder2;

public class ClassFileLoader {

  private final ClasspathClassFinder2 finder;

  public ClassFileLoader(ClasspathClassFinder2 finder) {
    this.finder = finder;
  }

  public ClassFileBean loadClass(String className) throws ClassNotFoundException {
    URL url = finder.getResource(className.replace('.', '/') + ".class");
    if (url == null) {
      throw new ClassNotFoundException(className);
    }
    try (InputStream in = url.openStream()) {
      ClassFileBean result = new ClassFileBean();
      new ClassReader(in).accept(result, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
      return result;
    } catch (IOException e) {
      throw new ClassNotFoundException(className, e);
    }
  }
}
