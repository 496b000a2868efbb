/*
 * Writes a primary key class for entity beans whose key is a user-defined class. doMustGenerate
 * admits only such beans. doGenerateCode registers the key type and fills the bean's template
 * context with class name, key fields, implements clause, package, imports and constructor text.
 * It then merges "pk.tmpl" into a writer from the EJBGen context. Because the superclass
 * constructor gets null template and key names, doGenerateCode drives the template merge itself.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.CMField;
import com.bea.wls.ejbgen.CMPField;
import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;
import com.bea.wls.ejbgen.template.Context;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PKGenerator
    extends JavaTemplateGenerator
{
  private static final String NAME = "Primary key class";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public PKGenerator() {
    super(NAME, null, null);
  }

  protected String doGetGeneratedFileBaseName(Bean bean)
  {
    // The cast relies on doMustGenerate having admitted only EntityBean instances.
    return ((EntityBean) bean).getShortPKClass();
  }

  protected boolean doMustGenerate(Bean bean) {
    boolean result = false;
    // Non-entity beans never get a key class; an entity bean needs all three conditions to hold.
    if( bean instanceof EntityBean )
    {
      EntityBean entityBean = (EntityBean)bean;
      result = entityBean.mustGeneratePKClass() &&
        entityBean.isPKUserClass() &&
        !entityBean.dontGeneratePKClass();
    }
    return result;
  }

  public void doGenerateCode(JClass jClass) throws IOException
  {
    EntityBean bean  = (EntityBean) getBean(jClass);
    String pkClass = bean.getShortPKClass();
    // The short key class name is registered under the bean's own package, which may differ from
    // the key package used for the output path.
    EJBGenContext.addType(bean.getPackage(), pkClass);

    Context templateContext = bean.getTemplateContext();
    templateContext.setProperty("className", bean.getPKClass());
    templateContext.put("pkFields", bean.getPKFields());
    templateContext.setProperty("type", bean.getShortPKClass());
    // The same key-field list is exposed under both "pkFields" and "fields".
    templateContext.put("fields", bean.getPKFields());

    String impl = Utils.getImplementValue(bean,
        "primaryKey.baseClass",
        "primaryKey.interfaces",
        getEJBGenOptions().getPrimaryKeyBaseClass());
    templateContext.setProperty("implements",impl);

    // With no key package the "package" property is not set here.
    if (null != bean.getPKPackage())
    {
      templateContext.setProperty("package", "package " +
              bean.getPKPackage() + ";");
    }

    templateContext.setProperty("pkImports", bean.getPKImports());
    templateContext.setProperty("pkClass", pkClass);

    StringBuffer sb = new StringBuffer();
    generateConstructors(sb, bean);
    templateContext.setProperty("pkConstructors", sb.toString());

    // The output directory comes from the key package, and the file name from the short key class
    // name.
    Writer pw = getEJBGenContext().getPrintWriter(
        Utils.classToPath(bean.getPKPackage()),
        pkClass + ".java",
        m_res.format("pk-description", bean.getName()),
        null,
        5,
        jClass);
    generateTemplate("pk.tmpl", templateContext, pw);
    pw.close();
  }

  /**
   * Emits a public no-argument constructor, then one taking every key field in CMField.COMPARATOR
   * order and assigning each to the same-named member. Example: if the comparator puts id (int)
   * before code (String) on key class FooPK, the text is "public FooPK(int id, String code) {"
   * followed by "this.id = id;" and "this.code = code;".
   */
  private void generateConstructors(StringBuffer sb, EntityBean bean)
  {
    sb.append("  public ").append(bean.getShortPKClass()).append("() {}\n");
    List cFields = bean.getPKFields();
    // Collections.sort reorders the list returned by getPKFields in place.
    Collections.sort(cFields, CMField.COMPARATOR);
    Collection<CMPField> params  = new LinkedList<CMPField>();
    for (Iterator i = cFields.iterator(); i.hasNext(); ) {
      CMPField f = (CMPField) i.next();
      // Each element must be a non-null CMPField; the cast on the line before fails on anything
      // else.
      Debug.assertion(null != f);
      params.add(f);
    }
    StringBuffer sig = new StringBuffer(256);
    StringBuffer assignments = new StringBuffer(1024);
    int i = 0;
    for (Iterator it = params.iterator(); it.hasNext(); ) {
      CMPField f = (CMPField) it.next();
      // The separator goes before every parameter except the first.
      if (i++ > 0) sig.append(", ");
      sig.append(f.getType()).append(" ").append(f.getName());
      assignments.append("    this.").append(f.getName())
          .append(" = ").append(f.getName()).append(";\n");
    }
    sb.append("  public ").append(bean.getShortPKClass()).append("(")
        .append(sig.toString()).append(") {\n");
    sb.append(assignments.toString());
    sb.append("\n  }\n");
  }
}
