/*
 * Base helpers for EJB code generators. It holds the generator context passed to setContext and
 * exposes it in three forms: as the plain context, as the EJBGen-specific context, and through its
 * configuration. It also emits Java source text for the _equals and _hashCode methods of generated
 * classes. Each of those methods is built as a single expression that joins one term per field,
 * and the form of each term depends on whether the field is primitive and whether a value object
 * is being produced. The PrintWriter overloads just print the StringBuffer versions.
 */
package com.bea.wls.ejbgen.generators;

import com.bea.sgen.Configuration;
import com.bea.sgen.ISGenContext;
import com.bea.wls.ejbgen.CMField;
import com.bea.wls.ejbgen.CMPField;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.Options;
import com.bea.wls.ejbgen.Utils;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

public class BeanGeneratorImpl
{
  /**
   * Set by setContext before any getter is used. getEJBGenContext casts it, so a context that is
   * not an EJBGenContext throws ClassCastException there.
   */
  private ISGenContext m_context;

  public void setContext(ISGenContext context) {
    m_context = context;
  }

  public ISGenContext getContext() {
    return m_context;
  }

  public EJBGenContext getEJBGenContext() {
    return (EJBGenContext) m_context;
  }

  protected Configuration getOptions() {
    return m_context.getConfiguration();
  }

  /**
   * Options comes from its singleton rather than from the context, so this works even before
   * setContext.
   */
  protected Options getEJBGenOptions() {
    return Options.getInstance();
  }

  public static void generateEquals(PrintWriter pw, String className,
                                    Collection cmFields,
                                    String fieldPrefix, boolean isValue) {
    pw.print(generateEquals(className, cmFields, fieldPrefix, isValue).toString());
  }

  /**
   * The generated _equals checks identity, null and hashCode first, then casts; a failed cast
   * falls into the catch and returns false. Example: for fields a (int) and b (String) with prefix
   * "m_" and isValue true, the result is "return (this.m_a == other2.m_a) && (safeEquals(this.m_b,
   * other2.m_b));".
   */
  public static StringBuffer generateEquals(String className,
                                            Collection cmFields,
                                            String fieldPrefix, boolean isValue) {
    StringBuffer result = new StringBuffer();
    Iterator it = cmFields.iterator();

    result.append("  public boolean _equals(Object other) {\n");
    result.append("    if (other == this) return true;\n");
    result.append("    if (null == other) return false;\n");
    result.append("    if (other.hashCode() != hashCode()) return false;\n");
    result.append("    try {\n");
    result.append("      " + className + " other2 = (" + className + ") other;\n");
    StringBuffer exp = new StringBuffer(256);
    exp.append("      return ");
    // The first flag puts " && " only between terms, never before the first one.
    boolean first = true;

    while (it.hasNext()) {
      CMField field = (CMField) it.next();

      if (!first) {
        exp.append(" && ");
      }
      else
        first = false;

      String fieldName = fieldPrefix + field.getName();
      if (Utils.isPrimitive(field.getType())) {
        exp.append("(this." + fieldName + " == other2." + fieldName + ")");
      }
      else if (isValue) {
        exp.append("(safeEquals(this." + fieldName + ", other2." + fieldName + "))");
      }
      else
        exp.append("(this." + fieldName + ".equals(other2." + fieldName + "))");
    }

    exp.append(";\n");
    exp.append("    }\n");
    exp.append("    catch(ClassCastException ex) {\n");
    exp.append("      return false;\n");
    exp.append("    }\n");
    result.append(exp);
    result.append("  }");
    return result;
  }

  public static void generateHashCode(PrintWriter pw, EntityBean bean,
                                      String fieldPrefix,
                                      boolean isValue)
  {
    pw.print(generateHashCode(bean, fieldPrefix, isValue).toString());
  }

  /**
   * The generated _hashCode caches its result in m_hashCode and recomputes only while that is 0,
   * so a combined hash of exactly 0 is recomputed on every call. The fields come from the bean's
   * primary-key fields, and the terms are XORed together.
   */
  public static StringBuffer generateHashCode(EntityBean bean,
                                              String fieldPrefix,
                                              boolean isValue)
  {
    StringBuffer result = new StringBuffer();
    Collection cFields = bean.getPKFields();
    Iterator it = cFields.iterator();

    result.append("  public int _hashCode() {\n");

    StringBuffer exp = new StringBuffer(512);
    exp.append("    if (0 == m_hashCode) {\n");
    exp.append("      m_hashCode = ");
    boolean first = true;

    while(it.hasNext()) {
      CMPField field = (CMPField)it.next();

      // In value mode, fields excluded from the value object are skipped; otherwise every
      // primary-key field contributes.
      if ((isValue && !field.getExcludeFromValueObject()) ||
          !isValue) {
        String fieldName = fieldPrefix + field.getName();

        if(!first)
          exp.append(" ^ ");
        else
          first = false;

        // Arrays use the array's own hashCode, which is identity-based in Java. Primitives are
        // cast to int, so a long id becomes "((int) m_id)". Only value mode null-checks object
        // fields.
        if (field.isArray()) {
          exp.append("(" + fieldName + ".hashCode())");
        }
        else if (field.isPrimitive()) {
          exp.append("((int) " + fieldName + ")");
        }
        else {
          if (isValue) {
            exp.append("(null != " + fieldName + " ? " + fieldName + ".hashCode() : 0)");
          }
          else
            exp.append("(" + fieldName + ".hashCode())");
        }
      }
    }

    exp.append(";\n");
    exp.append("    }\n");
    exp.append("    return m_hashCode;\n");
    result.append(exp.toString());
    result.append("  }");
    return result;
  }
}
