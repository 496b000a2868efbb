/*
 * Builds a named build target made of tasks, each with its own attribute set, and renders it as a
 * target XML element.
 */
package com.bea.wls.ejbgen;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class TargetDefinition
{
  private String m_name = null;

  // the keys are task names, the values are the attributes for that task
  private HashMap m_tasks = new HashMap();

  public TargetDefinition(String targetName)
  {
    m_name = targetName;
  }

  public String getName()
  {
    return m_name;
  }

  public void addTask(String taskName, Properties attributes)
  {
    // A repeated task name replaces the earlier attributes.
    m_tasks.put(taskName, attributes);
  }

  public void setName(String m_name)
  {
    this.m_name = m_name;
  }

  public String toXML(int indent)
  {
    // The three prefixes give two, four and six spaces for the target, task and attribute lines.
    String sp1 = "  ";
    String sp2 = sp1 + sp1;
    String sp3 = sp2 + sp1;
    StringBuffer result = new StringBuffer();
    result.append(sp1).append("<target name=\"").append(m_name).append("\">\n");
    // Tasks come out in HashMap iteration order, not in the order they were added.
    for (Iterator it2=m_tasks.keySet().iterator(); it2.hasNext(); )
    {
      String taskName = (String) it2.next();
      Properties attributes = (Properties) m_tasks.get(taskName);
      result.append(sp2).append("<" + taskName + "\n");
      // keys() lists only the entries stored directly in the Properties object, not its defaults.
      Enumeration e = attributes.keys();
      while (e.hasMoreElements())
      {
        String key = (String) e.nextElement();
        String value = attributes.getProperty(key);
        result.append(sp3).append(key).append("=\"").append(value).append("\"\n");
      }
      result.append(sp2).append("/>\n");      
    }
    result.append(sp1).append("</target>"); 

    return result.toString();
  }

  /**
   * Prints a sample target "all" with one ejbgen task as a demonstration.
   */
  public static void main(String[] arguments)
  {
    TargetDefinition td = new TargetDefinition("all");
    Properties p = new Properties();
    p.put("srcpath", "src;gen");
    p.put("tmpdir", "gen");
    td.addTask("ejbgen", p);
    System.out.println(td.toXML(0));
  }
}
