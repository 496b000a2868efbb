/*
 * Rewrites one Java source file into a copy under the output directory that carries annotations in
 * place of its tags. generateAnnotatedFile reads the source into a line list and merges repeated
 * tags through compressAnnotations. It then inserts one wildcard import of the annotation package,
 * splices each annotation's text in from the bottom of the file upward, and writes the result.
 * Line numbers on the IJSR175 objects must be 0-based indices into the original source.
 */
package com.bea.metagen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnotatedFile {
  private String m_annotationPackage = null;
    
  /**
   * Orders annotations by descending line number, so splicing the lowest one first leaves the
   * indices of those above it unchanged.
   */
  private static final Comparator ANNOTATION_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      IJSR175 a1 = (IJSR175) o1;
      IJSR175 a2 = (IJSR175) o2;
      return a2.getLineNumber() - a1.getLineNumber();
    }    
  };

  private String m_outputDir = null;
  private String m_absolutePath = null; 
  private String m_name = null;
  private String m_package = null;
  private List m_annotations = new ArrayList();
  
  public AnnotatedFile(String outputDir, String pkg, String name, String absolutePath, 
                       List annotations, String annotationPackage) {
    m_outputDir = outputDir;                          
    m_package = pkg;
    m_name = name;
    m_absolutePath = absolutePath; 
    m_annotations = annotations;
    m_annotationPackage = annotationPackage;
  }

  public void generateAnnotatedFile(String destinationDirectory) throws IOException {
    File outFile = Utils.createOutputFile(m_outputDir, m_package, m_name);
    File file = new File(m_absolutePath);

    List annotations = compressAnnotations(m_annotations);
    Collections.sort(annotations, ANNOTATION_COMPARATOR);
    
    List lines = new ArrayList();
    BufferedReader br = new BufferedReader(new FileReader(file));
    for (String line = br.readLine(); null != line; line = br.readLine()) {
      lines.add(line);
    }  
    br.close();
    
    // Add in the import.
    int i = 0;
    boolean importAdded = false;
    Iterator it = lines.iterator();
    while (it.hasNext()) {
      String line = it.next().toString();
      // The first line containing the text "import" anywhere gets the new import placed just above
      // it; the loop breaks right after the insert, so the iterator is never advanced over the
      // changed list.
      if (-1 != line.indexOf("import")) {
        lines.add(i, "import " + m_annotationPackage + ".*;\n"); 
        importAdded = true;
        break;
      }
      
      i++;
    }
    // With no such line, the import goes right after the first package line, or at index 0 when
    // there is none.
    if (!importAdded) {
      int pos = 0;
      for (int j = 0; j < lines.size(); j++) {
        if (lines.get(j).toString().trim().startsWith("package ")) {
          pos = j + 1;
          break;
        }
      }
      lines.add(pos, "import " + m_annotationPackage + ".*;\n");
    }
    
    it = annotations.iterator();
    while (it.hasNext()) {
      IJSR175 a = (IJSR175) it.next();
      // The 1 accounts for the import line already inserted above; an annotation recorded at index
      // 10 goes in at index 11.
      lines.add(a.getLineNumber() + 1, a.toJSR175());
    }  
    

    Utils.info("Creating file " + outFile.getAbsolutePath());
    BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
    it = lines.iterator();
    while (it.hasNext()) {
      bw.write(it.next().toString());
      bw.write("\n");
    }
    
    bw.close();    
  }
  
  /**
   * Groups annotations by equals, so tags of one name on one member fall together; a lone tag is
   * kept as is, and a group of two or more becomes an AnnotationContainer placed at its first
   * member's line. The result follows hash map order, which is why the caller sorts it.
   */
  public static List compressAnnotations(Collection annotations) {
    // count how many of each annotation there are.
    Map countMap = new HashMap();
    Iterator it = annotations.iterator();
    while (it.hasNext()) {
      IJSR175 a = (IJSR175) it.next();
      List l = (List) countMap.get(a);
      if (null == l) {
        l = new ArrayList();
        countMap.put(a, l);
      }
      
      l.add(a);
    }
    
    List result = new ArrayList();
    it = countMap.keySet().iterator();
    while (it.hasNext()) {
      IJSR175 ak = (IJSR175) it.next();
      List l = (List) countMap.get(ak);
      if (l.size() == 1) {
        result.add(ak);
      } else {
        IJSR175 a = (IJSR175) l.get(0);
        String containerName = Utils.calculateContainerName(a.getTypeName());
        int line = a.getLineNumber();
        result.add(new AnnotationContainer(containerName, line, l));
      }
    }
    
    return result;
  }  
}
