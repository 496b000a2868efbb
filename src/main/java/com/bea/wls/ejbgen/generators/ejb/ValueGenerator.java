/*
 * Generates a value-object class for each entity bean that requests one. generateCode receives all
 * classes at once, resolves their beans, and fills each qualifying bean's template context. It
 * first rebuilds the shared m_allFields list through initFields, which the constructor, toPK,
 * accessor and toString builders then read, so that call must come first. The finished context is
 * merged into "value.tmpl" and written to the path from getGeneratedFileName. The whole bean array
 * is passed along so related-bean field types can be rewritten to that bean's value class.
 */
package com.bea.wls.ejbgen.generators.ejb;

import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.CMField;
import com.bea.wls.ejbgen.CMPField;
import com.bea.wls.ejbgen.CMRField;
import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.MultipleBeanGeneratorImpl;
import com.bea.wls.ejbgen.template.Context;
import com.bea.wls.ejbgen.template.ITemplate;
import com.bea.wls.ejbgen.template.Template;
import com.bea.wls.ejbgen.template.VelocityTemplate;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ValueGenerator
  extends  MultipleBeanGeneratorImpl
{
  private static final String NAME = "Value class";
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");
  /**
   * Holds the current bean's non-excluded CMP, CMR and value-object fields, sorted by
   * CMField.COMPARATOR. initFields replaces it for each bean, and every builder method reads it.
   */
  List<CMField> m_allFields = new ArrayList<CMField>();

  public boolean mustRegenerate(JClass jClass) {
    // Regeneration is requested for every class, with no up-to-date check.
    return true;
  }

  public void generateCode(JClass[] classes) throws IOException {
    Bean[] beans = getBeansByJClassesFromContext(classes);
    for (Bean bean: beans) {
      Context templateContext = bean.getTemplateContext();

      // Non-entity beans, and entity beans for which Utils.mustGenerateValueClass is false, are
      // skipped.
      if(!needGenerate(bean))
        continue;
      String infoName = bean.getValueName();
      templateContext.setProperty("beanClassName", infoName);
      String valuePackage = Utils.getValuePackage(bean);
      // The value name is registered under the bean's package even when the value package differs.
      EJBGenContext.addType(bean.getPackage(), infoName);

      if (null != valuePackage)
      {
        templateContext.setProperty("package", "package " +
            valuePackage + ";");
      }

      String impl = Utils.getImplementValue(bean,
          "value.baseClass",
          "value.interfaces",
          getEJBGenOptions().getValueBaseClass());
      templateContext.setProperty("implements",impl);

      EntityBean entityBean = (EntityBean) bean;

      // This must run before the builders below, because they all iterate m_allFields.
      initFields(entityBean);

      templateContext.setProperty("className", infoName);
      // The template receives the list object itself. The next bean's initFields assigns a new
      // list rather than clearing this one, so the list already put here is not altered.
      templateContext.put("fields", m_allFields);

      // The constructor rewrites only CMR field types, whereas the accessors rewrite any type that
      // is not primitive or java.lang.
      String ctor = generateConstructor(entityBean, infoName, beans).toString();
      templateContext.setProperty("constructors", ctor);
      // For BMP beans the loop stops here, after the constructor text is set, so no value file is
      // written for them.
      if (entityBean.isBMP())
        continue;

      String toPrimaryKey = generateToPK(entityBean).toString();
      templateContext.setProperty("toPk", toPrimaryKey);
      String accessors = generateGettersAndSetters(beans, entityBean).toString();
      templateContext.setProperty("accessors", accessors);
      String ts = generateToString(infoName).toString();
      templateContext.setProperty("toString", ts);

      String fileName = getGeneratedFileName(bean);
      Writer pw = getEJBGenContext().getPrintWriter(
          fileName, m_res.format("value-description", bean.getEJBName()),
          10, bean.getJAMClassDoc());

      // The finally block closes the writer even if the merge throws.
      try {
        ITemplate template = new VelocityTemplate("value.tmpl");
        template.merge(Template.createVelocityContext(templateContext), pw);
      } finally {
        pw.close();
      }
    }
  }

  public String getName() {
    return NAME;
  }

  /**
   * Builds a no-argument constructor and one taking every field of m_allFields in order, each
   * assigned to the m_ member declared by generateAccessors. Example: fields id (int) and name
   * (String) on FooValue give "public FooValue(int id, String name) {" with "m_id = id;" and
   * "m_name = name;".
   */
  private StringBuffer generateConstructor(EntityBean entityBean,
      String className, Bean[] allBeans)
  {
    StringBuffer result = new StringBuffer();
    result.append("  public ").append(className).append("() {}\n\n");
    result.append("  public ").append(className).append("(");
    int i = 0;
    for (Iterator it = m_allFields.iterator(); it.hasNext(); )
    {
      // A comma goes before every parameter except the first.
      if (i++ > 0)
        result.append(", ");
      CMField m_allField = (CMField) it.next();
      String type = m_allField.getType();
      if(m_allField instanceof CMRField)
        type = rewriteTypeToValue(entityBean,m_allField,allBeans);
      result.append(type).append(" ").append(m_allField.getName());
    }
    result.append(") {\n");

    for (Iterator it = m_allFields.iterator(); it.hasNext(); )
    {
      CMField m_allField = (CMField) it.next();
      result.append("    m_").append(m_allField.getName()).append(" = ")
       .append(m_allField.getName()).append(";\n");
    }
    result.append("  }");
    return result;
  }

  public String getGeneratedFileName(Bean bean)
  {
    String valuePackage = Utils.getValuePackage(bean);
    String infoName = bean.getValueName();
    return getEJBGenContext().createFilePath(Utils.classToPath(valuePackage),
        infoName + ".java", false);
  }

  private StringBuffer generateGettersAndSetters(Bean[] beans,
      EntityBean entityBean)
  {
    StringBuffer result = new StringBuffer();
    for (Iterator it = m_allFields.iterator(); it.hasNext(); ) {
      CMField cf = (CMField) it.next();
      String type = cf.getType();
      // Types pass through rewriteTypeToValue, which returns them unchanged unless the bean's
      // value-object reference is "value" and the type is a user type.
      if(!Utils.isPrimitiveOrLang(type))
        type = rewriteTypeToValue(entityBean, cf , beans);
      generateAccessors(result, type,
              cf.getName(), cf.isReadOnlyInValueObject());
    }
    return result;
  }

  public void afterGenerateCode() { }

  public void beforeGenerateCode() { }

  /**
   * Classes for which getBean returns null are dropped, so the result can be shorter than the
   * input.
   */
  private Bean[] getBeansByJClassesFromContext(JClass[] classes)
  {
    List<Bean> result = new ArrayList<Bean>();
    for(JClass eachClass:classes){
      Bean bean = getBean(eachClass);
      if(bean!=null){
        result.add(bean);
      }
    }
    return result.toArray(new Bean[0]);
  }

  private boolean needGenerate(Bean bean) {
    if(!(bean instanceof EntityBean)) return false;
    return Utils.mustGenerateValueClass(bean);
  }

  private void initFields(EntityBean entityBean)
  {
    // Making a new list, rather than clearing the old one, leaves the previous bean's list intact,
    // since that list was already put into its template context.
    m_allFields = new ArrayList<CMField>();
    // CMP, then CMR, then value-object fields are gathered, skipping any flagged for exclusion.
    // Collections.sort is stable, so fields the comparator ties keep this order.
    for(Iterator it : new Iterator[] {
            entityBean.getCMPFields().values().iterator(),
            entityBean.getCMRFields().values().iterator(),
            entityBean.getValueObjectFields().values().iterator()
    } )
    {
      while (it.hasNext())
      {
        CMField f = (CMField) it.next();
        if(!f.getExcludeFromValueObject())
          m_allFields.add(f);
      }
    }
    Collections.sort((List) m_allFields, CMField.COMPARATOR);
  }

  /**
   * Appends a private m_ field, a getter named by Utils.prefixField("get", name) and, unless
   * read-only, a setter taking parameter n. Example: type int with name age yields "private int
   * m_age;" and a getter returning m_age.
   */
  private StringBuffer generateAccessors(StringBuffer result, String type, String fieldName, boolean readOnly)
  {
    result.append("  private ").append(type).append(" m_")
        .append(fieldName).append(";\n");
    result.append("  public ").append(type).append(" ")
        .append(Utils.prefixField("get", fieldName)).append("(){\n");
    result.append("    return m_").append(fieldName).append(";\n");
    result.append("  }\n");

    result.append("\n");

    // A read-only field gets no setter, but the all-fields constructor still assigns it.
    if(!readOnly)
    {
      result.append("  public void ")
        .append(Utils.prefixField("set", fieldName)).append("(").append(type).append(" n)")
        .append("{\n");
      result.append("    m_").append(fieldName).append(" = n;\n");
      result.append("  }");
    }
    return result;
  }

  /**
   * Emits nothing when getPKFields returns null. Otherwise, a bean without a user key class gets
   * toPK returning its single key field's m_ member, or a throwing body if that field is excluded.
   * A bean with a user key class gets a new key instance filled from each non-excluded key field.
   */
  private StringBuffer generateToPK(EntityBean entityBean)
  {
    StringBuffer result = new StringBuffer();
    Collection pkFields = entityBean.getPKFields();
    if (null != pkFields) {
      String pkClass = entityBean.getFullPKClass();
      result.append("  public ").append(pkClass).append(" toPK() {\n");
      // Runs once: each branch ends with a break
      for (Iterator it2 = pkFields.iterator(); ; )
      {
        if (!entityBean.isPKUserClass())
        {
          // A built-in key type needs exactly one key field, because only the first is read.
          Debug.assertion(pkFields.size() == 1, "The EJB should only declare one PK field");
          CMPField field = (CMPField) it2.next();
          if (field.getExcludeFromValueObject()) {
              result.append("    throw new RuntimeException(\"PK field is excluded from value objects, can't invoke toPK()\");\n");
          }
          else {
            String pkField = field.getName();
            result.append("    return m_").append(pkField).append(";\n");
          }
          break;
        }
        else
        {
          result.append("    ").append(entityBean.getPKClass()).append(" result = new ")
              .append(entityBean.getPKClass()).append("();\n");
          while ( it2.hasNext() )
          {
            CMPField field = (CMPField) it2.next();
            // A key field excluded from the value object is not assigned, so it keeps whatever
            // value the key class's no-argument constructor leaves.
            if (!field.getExcludeFromValueObject()) {
                String pkField = field.getName();
                result.append("    result.").append(pkField).append(" = m_").append(pkField).append(";\n");
            }
          }
          result.append("    return result;\n");
          break;
        }
      }
      result.append("  }");
    }
    return result;
  }

  /**
   * Builds a toString that appends the joined " name:" + m_name pieces between "[" + infoName and
   * "]". Example: shown fields id and name give result.append(" id:" + m_id + " name:" + m_name).
   */
  private StringBuffer generateToString(String infoName)
  {
    StringBuffer result = new StringBuffer();
    result.append("  public String toString() {\n");
    result.append("    StringBuffer result = new StringBuffer(\"[")
      .append(infoName).append(" \");\n");
    result.append("    result.append(");
    boolean first = true;
    for(Iterator it=m_allFields.iterator();it.hasNext();)
    {
      CMField cf = (CMField) it.next();
      // The condition reduces to: the primitives-only option is off, or the field type is
      // primitive or java.lang.
      boolean displayThisField = (getEJBGenOptions().isToStringForPrimitivesOnly() && Utils.isPrimitiveOrLang(cf.getType()))
              || (!getEJBGenOptions().isToStringForPrimitivesOnly());
      if (displayThisField) {
          if (!first) {
              result.append(" + ");
          }
          first = false;
          result.append("  \" ").append(cf.getName()).append(":\" + m_").append(cf.getName());
      }
    }
    result.append(");\n");
    result.append("    result.append(\"]\");\n");
    result.append("    return result.toString();\n");
    result.append("  }");
    return result;
  }

   /**
    * Applies only when the bean's value-object reference is "value" (case-insensitive) and the
    * type is a user type. It then looks up the bean with that type, using its configured value
    * class name or a derived one. Example: "x.LocalOrder" with local prefix "Local", no suffixes
    * and value suffix "Value" becomes "OrderValue", assuming removePrefixAndSuffix strips them.
    * The result is then qualified with a package if it has no dot.
    */
   private String rewriteTypeToValue(EntityBean entityBean , CMField cf , Bean[] allBeans) {
    String result = cf.getType();
     if("value".equalsIgnoreCase(entityBean.getValueObjectReference()) && Utils.isUserType(result))
    {
        Bean ejb = Utils.findEJBByType(allBeans,cf.getType());
        String ejbPkg = null;
        if(null!=ejb)
        {
          result = ejb.getFileGenerationOptions().getValueClassName();
          ejbPkg =  ejb.getPackage();
          if(null==result)
          {
            String shortType = cf.getType();
            int index = shortType.lastIndexOf(".");
            // lastIndexOf returns -1 for an unqualified type, so substring(0) keeps the whole
            // name.
            shortType = shortType.substring(index+1);
            result = Utils.removePrefixAndSuffix(shortType,getEJBGenOptions().getLocalPrefix(),getEJBGenOptions().getLocalSuffix());
            result = getEJBGenOptions().getValueObjectPrefix() + result +  getEJBGenOptions().getValueObjectSuffix();
          }
        }
        String vp = cf.getValuePackage();
        // The field's own value package wins over the found bean's package.
        String pkg = vp!=null?vp:ejbPkg;
        // When no bean matches and the field has no value package, pkg is null and the original
        // type is returned unchanged.
        if(null!=pkg&& result.indexOf(".")==-1) result = pkg + "." + result;
      }
    return result;
  }
}
