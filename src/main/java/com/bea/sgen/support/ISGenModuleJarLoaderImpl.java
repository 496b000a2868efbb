/*
 * Creates an instance of each concrete class in a jar whose interfaces, as returned by
 * Utils.getInterfaces, include ISGenModule. Each jar gets its own URLClassLoader whose parent is
 * this class's loader. Every candidate class needs an accessible no-argument constructor. Any
 * exception on one entry aborts the whole jar with a RuntimeException naming it.
 */
package com.bea.sgen.support;

import com.bea.sgen.ISGenModule;
import com.bea.sgen.util.Utils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ISGenModuleJarLoaderImpl implements ISGenModuleJarLoader {

  public ISGenModule[] load(JarFile jarFile) {
    return loadFromSingleJarFile(jarFile);
  }

  public ISGenModule[] load(JarFile[] jarFiles) {
    // A null or empty array gives an empty result, not an error.
    if (jarFiles == null || jarFiles.length == 0)
      return new ISGenModule[0];
    List<ISGenModule> result = new ArrayList<ISGenModule>();
    for (JarFile each : jarFiles) {
      result.addAll(Arrays.asList(loadFromSingleJarFile(each)));
    }
    return result.toArray(new ISGenModule[0]);
  }

  private ISGenModule[] loadFromSingleJarFile(JarFile jarFile) {
    if (jarFile == null) return new ISGenModule[0];
    List<ISGenModule> result = new ArrayList<ISGenModule>();
    try {
      // The parent loader is asked first, so ISGenModule resolves to the same Class object here as
      // in the check below.
      URL url = new File(jarFile.getName()).toURL();
      ClassLoader classLoader = new URLClassLoader(new URL[]{url}, this.getClass().getClassLoader());
      for (Enumeration<JarEntry> it = jarFile.entries(); it.hasMoreElements(); ) {
        JarEntry entry = it.nextElement();
        // Entry paths become binary class names, for example "com/x/Foo.class" becomes
        // "com.x.Foo". Directory and resource entries lack ".class" and are skipped.
        String className = entry.getName().replace('/', '.');
        int ind = className.endsWith(".class") ? className.length() - ".class".length() : -1;
        if (ind < 0) continue;
        className = className.substring(0, ind);
        // Every class in the jar is loaded so that its interfaces can be inspected, not only
        // module classes.
        Class cls = classLoader.loadClass(className);
        Class[] interfaces = Utils.getInterfaces(cls);
        // Abstract classes and interfaces, whose modifiers include ABSTRACT, are skipped because
        // newInstance cannot create them.
        if (isImplementedISGenModules(interfaces) && !Modifier.isAbstract(cls.getModifiers())) {
          ISGenModule module = (ISGenModule)cls.newInstance();
          result.add(module);
        }
      }
      return result.toArray(new ISGenModule[0]);
    }
    catch (Exception ex) {
      throw new RuntimeException("Load ISGenModule from JarFile ["
          + jarFile + "] error.", ex);
    }
  }

  private boolean isImplementedISGenModules(Class[] interfaces) {
    for (Class eachInterface : interfaces) {
      // Exact Class equality matches ISGenModule itself, not interfaces that extend it.
      if (eachInterface.equals(ISGenModule.class)) return true;
    }
    return false;
  }
}
