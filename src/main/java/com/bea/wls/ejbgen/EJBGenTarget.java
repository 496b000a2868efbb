/*
 * Turns EJBGen settings, read from a properties file or given directly, into an Ant target named
 * "all" holding one ejbgen task whose attributes are the properties renamed to their Ant names.
 * toXML renders that target. A file that loads as null yields a task with no attributes.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.support.FileSystemPropertiesLoader;
import com.bea.sgen.support.PropertiesLoader;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Builds an Ant target definition holding an ejbgen task from a set of properties.
 */
public class EJBGenTarget {

  private TargetDefinition m_targetDefinition;

  public EJBGenTarget(File propertyFile) {
    m_targetDefinition = new TargetDefinition("all");
    PropertiesLoader loader = new FileSystemPropertiesLoader(propertyFile.getAbsolutePath());
    Properties p = loader.load();
    init(p==null ? new Properties() : p);
  }

  public EJBGenTarget(Properties p) {
    m_targetDefinition = new TargetDefinition("all");
    init(p);
  }

  /**
   * Every key is renamed through the current Options instance, which must already be set, as main
   * does first. Two keys that map to the same Ant name keep whichever one is enumerated last.
   */
  private void init(Properties p) {
    Properties pp = new Properties();
    Enumeration e = p.keys();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      String value = (String)p.get(key);
      String keyAnt = Options.getInstance().findAntNameFromPropertyName(key);
      pp.put(keyAnt, value);
    }
    m_targetDefinition.addTask("ejbgen", pp);

  }

  public String toXML(int indent) {
    return m_targetDefinition.toXML(indent);
  }

  // test
  public static void main(String[] argv) {
    // Uses the first argument as a properties file, or otherwise a single sample outputDir
    // property, and logs the resulting XML.
    Options.setInstance(new Options(null));
    EJBGenTarget egt;
    if (argv.length>0) {
    File f = new File(argv[0]);
     egt = new EJBGenTarget(f);
    } else {
      Properties p = new Properties();
      p.put("ejbgen.outputDir", "d:\\t");
      egt = new EJBGenTarget(p);
    }
    MessageSvc.debugLog(egt.toXML(0));
  }

}
