/*
 * Command-line entry point: it builds an SGen from the arguments with the MetaGen module attached
 * and runs it, printing the stack trace of any IOException. toString joins the Java text of each
 * held attribute class, one per line.
 */
package com.bea.metagen;

import com.bea.sgen.SGen;
import com.bea.sgen.SGenFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class Main {
  public static final String PREFIX = "com.bea.metagen.";
  
  // Maps an attribute class name to an attribute class
  private HashMap m_attributeClasses = new HashMap();
  
  public String toString() {
    String result = new String();
    Iterator it = m_attributeClasses.values().iterator();
    while (it.hasNext()) {
      AttributeClass ac = (AttributeClass) it.next();
      result += ac.toJava() + "\n";
    }
    
    return result; 
  }
  
  public static void main(String[] argv) {
    SGen sgen = SGenFactory.getInstance()
                           .addModule(new MetaGenModule())
                           .createSGen(argv);
    try {
      sgen.run();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
