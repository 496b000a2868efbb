/*
 * Static helpers for EJBGen that fill in the missing fields of each bean's remote and local EJB
 * references from the bean they link to. They also hand entity beans the full bean array to finish
 * their value-package data, and check class and method annotations against a registry of known
 * tags. The same registry drives printouts of the tag documentation as plain text, HTML tables,
 * Workshop-style HTML or a doclipse XML document on System.out. The registry is built once in the
 * static initializer by reflecting over Tags, and every sorted display goes through getSortedTags.
 * Diagnostic printers dump a class's raw annotations or its parsed tag properties to a given
 * stream.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMethod;
import com.bea.wls.ejbgen.generators.descriptor.BaseEJBRef;
import com.bea.wls.ejbgen.generators.descriptor.EJBLocalRef;
import com.bea.wls.ejbgen.generators.descriptor.EJBRef;
import com.sun.javadoc.RootDoc;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
* ejbgen utility class.
*/
public class EJBGenCommon extends EJBGenSGen
{
  /**
   * Formats the warning and error texts raised while completing references, such as
   * "non-existing-ejb", "missing-link" and "unknown-class-tag".
   */
  private static final I18N m_res = I18N.getInstance();
  
  /**
   * Keyed by "@" plus the tag name, so lookups must add the same prefix; filled by initKnownTags
   * when the class loads and read by checkTags, the display methods and getKnownTags.
   */
  private static Map m_knownTags = new HashMap();

  static { initKnownTags(); }

  //
  // Completes the given beans by looking up referenced beans.
  //
  public static void completeBeanInformation(Bean[] beans) {
    // Remote references are completed first, then local ones, then entity value-package data; each
    // pass walks the whole array.
    completeEJBRemoteRefs(beans);
    completeEJBLocalRefs(beans);
    completeValuePackageInformation(beans);
  }

  private static void completeEJBRemoteRefs(Bean[] beans) {
    completeEJBRefs(beans, true);
  }

  private static void completeEJBLocalRefs(Bean[] beans) {
    completeEJBRefs(beans, false);
  }

  private static void completeValuePackageInformation(Bean[] beans) {
    for (int i=0; i<beans.length; i++) {
      // Only entity beans take part; each receives the full array so it can look at the other
      // beans.
      if (beans[i] instanceof EntityBean) {
        ((EntityBean)beans[i]).completeValuePackageInformation(beans);
      }
    }
  }

  /**
   * Sets only fields that are still null, so values given explicitly are kept. The type defaults
   * to "Entity" for an EntityBean and to "Session" for anything else, message-driven beans
   * included. Names come from the target bean: for example, a remote JNDI name "AccountHome" gives
   * the ref name "ejb/AccountHome" and the JNDI name "AccountHome". The caller must pass an EJBRef
   * when isRemote is true and an EJBLocalRef otherwise, or the cast fails.
   */
  private static void completeEJBRef(BaseEJBRef r, Bean bean, boolean isRemote) {
    if (null == r.getEJBRefType()) {
      r.setEJBRefType( bean instanceof EntityBean ? "Entity" : "Session");
    }
    if (isRemote) {
      EJBRef rr = (EJBRef)r;
      if (null == r.getEJBRefName())   rr.setEJBRefName("ejb/"+bean.getRemoteJNDIName());
      if (null == rr.getEJBRefRemote())     rr.setEJBRefRemote(bean.getFullRemoteName());
      if (null == rr.getEJBRefHome())     rr.setEJBRefHome(bean.getFullHomeName());
      if (null == rr.getEJBRefJNDIName())      r.setEJBRefJNDIName(bean.getRemoteJNDIName());
    } else {
      EJBLocalRef lr = (EJBLocalRef)r;
      if (null == r.getEJBRefName()) r.setEJBRefName("ejb/"+bean.getLocalJNDIName());
      if (null == lr.getEJBRefLocal())      lr.setEJBRefLocal(bean.getFullLocalName());
      if (null == lr.getEJBRefHome())      lr.setEJBRefHome(bean.getFullLocalHomeName());
      if (null == lr.getEJBRefJNDIName())       r.setEJBRefJNDIName(bean.getLocalJNDIName());
    }
  }
  
  /**
   * For every bean, walks either its remote or its local references, depending on isRemote, and
   * matches each linked, incomplete reference against the EJB name of every bean in the array.
   */
  private static void completeEJBRefs(Bean[] beans, boolean isRemote)
  {
    for (int i=0; i<beans.length; i++) {
      Iterator it = null;
      if (isRemote) it =  beans[i].getEJBRefs();
      else it =  beans[i].getEJBLocalRefs();
      while (it.hasNext()) {
        BaseEJBRef r = (BaseEJBRef)it.next();
        // References without a link, or already complete, skip the search and go straight to the
        // completeness check below.
        if (null != r.getEJBRefLink() && !r.isComplete()) {
          for (int j=0; j<beans.length; j++) {
            // The loop does not stop at a match, so if two beans share an EJB name, the later one
            // can only fill fields that are still null.
            if (beans[j].getEJBName().equals(r.getEJBRefLink()) ) {
              completeEJBRef(r, beans[j], isRemote);
              // A bean was found but could not supply every field, so only a warning is raised
              // here; the error check below still applies.
              if (!r.isComplete()) {
                Utils.warning(beans[i].getEJBName(), 
                              beans[i].getSourcePosition(), 
                              m_res.format("non-existing-ejb", r.toString(), r.getEJBRefLink() ));
              }
            }
          }
        }

        // Reached for every reference, so an unlinked reference that is not already complete, or
        // one whose link names no bean, is reported as an error.
        if (!r.isComplete()) 
          Utils.error(beans[i].getEJBName(), beans[i].getSourcePosition(), m_res.format("missing-link", r.toString()));
      }
    }
  }

  /**
   * Prints the header and then each element followed by a space, all on one line; an empty
   * iterator prints nothing, not even the newline.
   */
  private static void displayAttributes(String header, Iterator it2) {
    boolean notEmpty = it2.hasNext();
    if (notEmpty) System.out.print(header);
    while (it2.hasNext()) System.out.print(it2.next()+" ");
    if (notEmpty) System.out.println("");
  }


  /**
   * Only relevant for HTML (javadoc) output. 
   * Appends a row to the table that describes the given attribute, given the information. 
   * @param g The EJBGenTag that gives additional documentation on this attribute, such as possible values.
   * @param it2 An iterator from a set of attribute names (e.g. mandatory or optional).
   * @param o The output stream to write to.
   * @param required True if the set is mandatory.
   */
  private static void displayAttributesHTML(EJBGenTag g, Iterator it2, PrintStream o, boolean required) {
    String greyBG = "";
    String thisBG = "";
    int i=0;
    boolean generatedSomething = false;
    while (it2.hasNext()) {
      generatedSomething = true;
      thisBG = (i++%2==0 ? "" : greyBG); 
      String att  = (String)it2.next();
      String doc = g.getDocumentation(att);
      String isRequired = (required ? "Yes" : "No");
      o.println("<tr>");
      o.println("<td "+thisBG+" width=\"30%\" align=\"top\">"+att+"</td>");
      o.println("<td "+thisBG+"  align=\"top\">"+doc+"</td>");
      o.println("<td "+thisBG+"  width=\"10%\" align=\"center\">"+isRequired+"</td>");
      o.println("</tr>");
    }
    // An empty row after a non-empty mandatory set separates it from the optional rows that the
    // next call writes into the same table.
    if (required && generatedSomething) {
      o.println("<tr><td></td><td></td><td></td></tr>");
    }
  }

  /**
   * Returns all tags known to EJBGen, sorted by tag name.
   */
  private static Iterator getSortedTags() {
    // Copies the registry values into a list because map order is not defined, then sorts them by
    // name with String.compareTo, so uppercase sorts before lowercase; each call returns a new
    // iterator.
    LinkedList result = new LinkedList();
    Iterator it = m_knownTags.values().iterator();
    while (it.hasNext()) result.add(it.next());
    Collections.sort(result, new Comparator() {
        public int compare(Object t1, Object t2) {
          return ((EJBGenTag)t1).getName().compareTo(((EJBGenTag)t2).getName());
        }});
    return result.iterator();
  }

  /**
   * Displays all known EJBGen tags to System.out.
   * Only relevant for HTML (javadoc) output.
   */
  protected static void displayDocTagHTML() {
    Iterator it = getSortedTags();
    PrintStream o = System.out;
    o.print("<!-- Begin automatic generation for EJBGen "+ Tags.getEjbGenVersion()+" -->\n");
    while (it.hasNext()) {
      EJBGenTag t = (EJBGenTag)it.next();
      if (!t.doNotDisplay()) {
        String where = t.isMethod() ? "Method" : "Class";
        String beanTypes = "";
        // "All" only when the tag applies to all three bean kinds; otherwise the names are joined
        // with a leading space, e.g. entity and session gives " Entity Session", and no kind gives
        // an empty string.
        if (t.isEntity() && t.isSession() && t.isMessageDriven()) {
          beanTypes = "All";
        } else {
          if (t.isEntity()) beanTypes += " Entity";
          if (t.isSession()) beanTypes += " Session";
          if (t.isMessageDriven()) beanTypes += " Message-Driven";
        }
      
        o.print("<b>@"+t.getName()+"</b>");
        o.print("<br><em>Where:</em>"+where);
        o.print("<br><em>Applicable on:</em>"+beanTypes);
        o.print("<p>\n");
      
        o.println("<table class=\"tags-documentation\" width=\"100%\" border=\"1\" cellspacing=\"0\" bordercolorlight=\"#000000\" bordercolordark=\"#FFFFFF\" cellpadding=\"3\">");
        o.println("<tr class=\"tags-documentation-header\">");
        o.println("<td width=\"30%\"valign = \"top\"><b>Attribute</b></td>");
        o.println("<td valign = \"top\"><b>Description</b></td>");
        o.println("<td width=\"10%\" valign = \"center\"><b>Required</b></td>");
        o.println("</tr>");
        // Mandatory rows come first so that the separator row falls between the two sets.
        displayAttributesHTML(t, t.getSortedMandatoryAttributes(), o, true);
        displayAttributesHTML(t, t.getSortedOptionalAttributes(), o, false);
        o.println("</table><p><br>");
      }
    }
    o.print("<!-- End automatic generation -->\n");
  }

  /**
   * Prints one syntax line as before + attribute + allowed values + after; callers pass "[" and
   * "]" for optional attributes. When parseChoiceDocumentation yields choices, they are joined
   * with "|" inside an escaped =&quot;…&quot;, e.g. choices True and False give =&quot;<span
   * class="syntaxpartname">True|False</span>&quot;; with no choices only the name is shown.
   */
  private static void displayDocSyntaxHTMLWorkshop(PrintStream o, String attribute, String before, String after, String documentation)
  {
    List value = Utils.parseChoiceDocumentation(documentation);
    String allowedValues = "";
    if (value.size() > 0) 
    {
      StringBuffer sb = new StringBuffer("=&quot;<span class=\"syntaxpartname\">");
      // Becomes true after the first choice, so "|" is written only between choices.
      boolean cdr = false;
      Iterator it = value.iterator();
      while (it.hasNext())
      {
        if (cdr == true)
          sb.append("|");
        else
          cdr = true;
        sb.append(it.next().toString());
      }
      sb.append("</span>&quot;");
      allowedValues = sb.toString();
    }
    o.print("<p class=\"syntaxindent\">");
    o.print(before);
    o.print(attribute);
    o.print(allowedValues);
    o.print(after);
    o.print("</p>");
    o.print("\n");
  }

  private static void displayDocAttributesHTMLWorkshop(PrintStream o, EJBGenTag t, String attribute, boolean isRequired, String documentation)
  {
    o.print("<p class=\"attribute\">");
    o.print(attribute);
    o.print("</p>\n");
    o.print("<p class=\"partdesc\">");
    o.print(isRequired ? "Required. " : "Optional. ");
    o.print(documentation);
    o.print("</p>\n");
  }

  /**
   * Builds a doclipse XML document with one tag element per displayable tag, named "@" plus the
   * tag name and targeted at class or method. Inside each tag is one empty attribute element per
   * attribute, in the order of getAllAttributes' values; each carries its name and documentation,
   * required="true" only when the attribute is not optional, and an allowed list for enum-typed
   * attributes.
   */
  protected static void displayXMLTags()
  {
    Iterator it = getSortedTags();
    PrintStream o = System.out;

    StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    XMLStringBuffer xsb = new XMLStringBuffer(sb, "");
    xsb.push("doclipse");
    xsb.addOptional("description", "EJBGen 2.19");
    
    while (it.hasNext())
    {
      EJBGenTag t = (EJBGenTag)it.next();
      if (t.doNotDisplay())
        continue;
      Properties p = new Properties();
      p.setProperty("name", "@" + t.getName());
      // Any tag that is not a class tag is labelled "method".
      p.setProperty("target", ((t.isClass() ? "class" : "method")));
      xsb.push("tag", p);
      Iterator it2 = t.getAllAttributes().values().iterator();
      while (it2.hasNext())
      {
        EJBGenAttribute a = (EJBGenAttribute)it2.next();
        Properties p2 = new Properties();
        if (!a.isOptional()) p2.setProperty("required", "true");
        p2.setProperty("name", a.getName());
        p2.setProperty("doc", a.getDocumentation());
        TypeInfo ti = a.getTypeInfo();
        if (ti instanceof EnumTypeInfo)
        {
          EnumTypeInfo eti = (EnumTypeInfo)ti;
          StringBuffer values = new StringBuffer();
          String[] ev = eti.getEnumValues();
          // Index 0 is left out of the list; each remaining value is lowercased and then
          // capitalized, so "READ_ONLY" becomes "Read_only", and each value is followed by a
          // space.
          for (int i = 1; i < ev.length; i++)
          {
            String v = ev[i].toLowerCase();
            v = Character.toUpperCase(v.charAt(0)) +
                v.substring(1);
            values.append(v).append(" ");
          }
          p2.setProperty("allowed", values.toString());
        }
        xsb.addEmptyElement("attribute", p2);
      }
      xsb.pop("tag");
    }
    xsb.pop("doclipse");
    System.out.println(xsb.toXML());
  }

  /**
   * For each displayable tag, prints a title and a Syntax section listing the mandatory attributes
   * bare and then the optional ones in brackets. An Attributes section follows, describing the
   * same attributes in the same order. Only the end marker is printed, with no begin marker.
   */
  protected static void displayDocTagHTMLWorkshop()
  {
    Iterator it = getSortedTags();
    PrintStream o = System.out;
    while (it.hasNext())
    {
      EJBGenTag t = (EJBGenTag)it.next();
      if (t.doNotDisplay())
        continue;
      o.print("<div id=topictitle>");
      o.print("<p class=Title>"+t.getName()+" Annotation</p>");
      o.print("</div>\n");
      o.print("<h1>Syntax</h1>\n");
      Iterator it2 = t.getSortedMandatoryAttributes();
      while (it2.hasNext())
      {
        String attribute = it2.next().toString();
        displayDocSyntaxHTMLWorkshop(o, attribute, "", "", t.getDocumentation(attribute));
      }
      Iterator it21 = t.getSortedOptionalAttributes();
      while (it21.hasNext())
      {
        String attribute = it21.next().toString();
        displayDocSyntaxHTMLWorkshop(o, attribute, "[", "]", t.getDocumentation(attribute));
      }
      o.print("<h1>Attributes</h1>\n");
      Iterator it22 = t.getSortedMandatoryAttributes();
      while (it22.hasNext())
      {
        String attribute = it22.next().toString();
        displayDocAttributesHTMLWorkshop(o, t, attribute, true, t.getDocumentation(attribute));
      }
      Iterator it23 = t.getSortedOptionalAttributes();
      while (it23.hasNext())
      {
        String attribute = it23.next().toString();
        displayDocAttributesHTMLWorkshop(o, t, attribute, false, t.getDocumentation(attribute));
      }
    }
    o.print("\n\n<!-- End automatic generation -->\n");
  }

  /**
   * Displays all known EJBGen tags and their attributes on System.out.
   * Only relevant for Javadoc. */
  protected static void displayDocTags() {
    // Lists every registered tag, including those flagged doNotDisplay.
    Iterator it = getSortedTags(); 
    while (it.hasNext()) {
      EJBGenTag t = (EJBGenTag)it.next();
      System.out.println("== "+t.getName()+ (t.isMethod() ? " (method)" : " (class)"));
      displayAttributes("  Required:", t.getSortedMandatoryAttributes() );
      displayAttributes("  Optional:", t.getSortedOptionalAttributes() );
      System.out.println("");
    }
  }

  /**
   * Displays the documentation for all attributes and possible values for a given Tag on System.out.
   * Only relevant for Javadoc. */
  protected static void displayDocTag(String tag) {
    // Scans the values and compares getName with the argument, so the tag is given without the "@"
    // used in the map keys; attributes with no documentation are skipped, and mandatory ones are
    // marked with "+".
    Iterator it = m_knownTags.values().iterator();
    while (it.hasNext()) {
      EJBGenTag t = (EJBGenTag)it.next();
      if (t.getName().equals(tag)) {
        Iterator it2 = t.getMandatoryAttributes().values().iterator();
        while (it2.hasNext()) {
          String att  = (String)it2.next();
          if (null!=t.getDocumentation(att)) 
            System.out.println("  + "+att+": "+t.getDocumentation(att));
        }
      
        it2 = t.getOptionalAttributes().values().iterator();
        while (it2.hasNext()) {
          String att  = (String)it2.next();
          if (null!=t.getDocumentation(att)) 
            System.out.println("    "+att+": "+t.getDocumentation(att));
        }
      }
    }
  }

  /**
   * Class.getFields returns only public fields, so the modifier test passes for each of them;
   * reading with get yields the static value. Fields that do not hold an EJBGenTag are ignored.
   * Any exception is printed and ends the scan, leaving the map with the tags read up to that
   * point.
   */
  private static void initKnownTags() {
    try {
      Class tagClass = Tags.class;
      Field[] fields = tagClass.getFields();
      for (int i=0; i<fields.length; i++) {
        int n = fields[i].getModifiers();
        if (0!=(n&Modifier.PUBLIC)) {
          Object o = fields[i].get(tagClass);
          if (o instanceof EJBGenTag) {
            EJBGenTag tag = (EJBGenTag)o;
            // Two fields whose tags share a name leave only the later one in the map.
            m_knownTags.put("@"+tag.getName(), tag);
          }
        }
      }
    } catch (Exception ex) { ex.printStackTrace(); }
  }

  /**
   * Warns about every annotation whose qualified name starts with "ejbgen:" but has no registry
   * entry under "@" plus that name, so registered tag names must include the "ejbgen:" prefix to
   * match. Annotations with other prefixes are ignored. Method warnings carry the class's source
   * position and build their message inline rather than through m_res.
   */
  protected static void checkTags(JClass cl) {
    JAnnotation[] tags = cl.getAnnotations();
    Map refTags = m_knownTags;
    for (int i=0; i<tags.length; i++) {
      String tagName = tags[i].getQualifiedName();
      if (tagName.startsWith("ejbgen:") && null == refTags.get("@"+tagName)) {
        Utils.warning(null, new SourcePositionJamImpl(cl.getSourcePosition()), m_res.format("unknown-class-tag",  cl.getQualifiedName(), tagName));
      }
    }
    JMethod[] methods = cl.getMethods();
    for (int i=0; i<methods.length; i++) {
      if(methods[i].getAnnotations() == null)
        continue;
      for (int j = 0; j < methods[i].getAnnotations().length; j++) {
        String tagName =  methods[i].getAnnotations()[j].getQualifiedName();
        if (tagName.startsWith("ejbgen:") && null == refTags.get("@"+tagName)) {
          Utils.warning(null, new SourcePositionJamImpl(cl.getSourcePosition()), cl.getSimpleName() + "." + methods[i].getSimpleName() + ", unknown method tag: " + methods[i].getAnnotations()[j].getQualifiedName());
        }
      }
    }
  }


  /**
   * Prints the tags of the given class and of its methods as they are written, with their values.
   */
  public static void printTags(JClass current, PrintStream out) {
    // Prints the class header, then the class annotations indented by two spaces, then each
    // declared method's annotations prefixed with the method name and "(): ".
    out.println("===== "+current.getQualifiedName());
    printTags("  ", current.getAnnotations(), out);
    JMethod[] methods = current.getDeclaredMethods();
    for (int i=0; i<methods.length; i++) {
      printTags("  "+methods[i].getSimpleName()+"(): ", methods[i].getAnnotations(), out);
    }
  }

  private static void printTags(String prefix, JAnnotation[] tags, PrintStream out) {
    for (int i=0; i<tags.length; i++) {
      // Each annotation becomes one line, e.g. "  foo(): @ejbgen:x a=1 b=2", with values in the
      // order getValues returns them.
      StringBuffer line = new StringBuffer(prefix+"@"+tags[i].getQualifiedName());
      JAnnotationValue[] values = tags[i].getValues();
      for (int j=0; j<values.length; j++) {
        line.append(" "+values[j].getName()+"="+values[j].asString());
      }
      out.println(line);
    }
  }

  /**
   * Prints all ejbgen tags and their values
   * for the given class.
   */
  public static void printDiagnostic(JClass current, Bean bean, PrintStream out, Collection tags) {
    // Only tags in the given collection are shown. A single-valued class tag contributes at most
    // one Properties from findTag, while a multi-valued one contributes every match from findTags.
    // For method tags, each method carrying the tag is printed even when it has no properties, and
    // its properties are printed only when at least one exists. Tags that are neither class nor
    // method tags print nothing.
    Properties p;
    out.println("===== "+current.getQualifiedName());
    Iterator it = tags.iterator();
    while (it.hasNext()) {
      EJBGenTag tag = (EJBGenTag)it.next();
      if (tag.isClass()) {
        Collection allProperties = new LinkedList();
        if (tag.isSingleValue()) {
          p = JAMTagParser.findTag(current, tag, false, bean);
          if (null != p) allProperties.add(p);
        } else {
          allProperties = JAMTagParser.findTags(current, tag, bean);
        }
        Utils.displayProperties(out, "  ", allProperties, tag);
      }
      else if (tag.isMethod()) {
        JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(current, tag.getName() );
        for (int i=0; i<methods.length; i++) {
          p = JAMTagParser.findMethodProperties(current, methods[i], tag, new Properties(), "");
          out.println("  "+methods[i]+"()");
          if (p.propertyNames().hasMoreElements()) {
            Collection allProperties = new LinkedList();
            allProperties.add(p);
            Utils.displayProperties(out, "    ", allProperties, tag);
          }
        }
      }
    }
    out.println("=====");
  }

  /**
   * Javadoc entry point.
   * No longer supported; always throws, use the main class instead.
   */
  public static boolean start(RootDoc originalRoot) {
    throw new EJBGenException("JavaDoc invocation is deprecated, please invoke the main class directly");
  }

  /**
   * Returns the registry map itself, so changes made by callers are seen by checkTags and every
   * display method.
   */
  protected static Map getKnownTags() {
    return m_knownTags;
  }

}
