/*
 * Builds weblogic-cmp-rdbms-jar.xml for all container-managed entity beans in a run. generateCode
 * walks every class; for each CMP entity bean it opens the output file on first need, appends a
 * weblogic-rdbms-bean element to the shared buffer, and records relations and jar-wide settings.
 * afterGenerateCode then appends the relation descriptions, the collected settings and the
 * compatibility element, closes the root and writes the whole buffer. Because the buffer and
 * writer are instance state, afterGenerateCode must follow generateCode. If no CMP bean is seen,
 * no file is created.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.RelationRole;
import com.bea.wls.ejbgen.Relations;
import com.bea.wls.ejbgen.Utils;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

public class CMPDDGenerator
  extends DeploymentDescriptorGenerator
{
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  private Relations m_relations = new Relations();
  /**
   * Jar-wide settings. Each stays null until a CMP bean declares it, then holds the value from the
   * last bean that did.
   */
  private String m_createDefaultDbmsTables = null;
  private String m_databaseType = null;
  /**
   * Collects the whole descriptor body in memory; none of it reaches m_pw until afterGenerateCode.
   */
  private XMLStringBuffer m_xsb = new XMLStringBuffer("");
  /**
   * Non-null from the first CMP bean until afterGenerateCode finishes. It also marks that the root
   * element has been pushed onto m_xsb.
   */
  private Writer m_pw = null;
  private String m_validateDbSchemaWith;
  private String m_defaultDBMSTablesDDL;
  private String m_orderDatabaseOperations;
  private String m_enableBatchOperations;
  private Compatibility m_compatibility;

  public CMPDDGenerator()
  {
    super("weblogic-ejb-jar.xml");
  }

  /**
   * Writes the XML declaration and banner straight to the file, then opens the root element in
   * m_xsb. For WLS 9 the root carries namespace and schema attributes; for older targets it
   * follows a version-specific DOCTYPE and a second banner. The root pushed here is popped in
   * afterGenerateCode.
   */
  private Writer initializeFile() throws IOException
  {
    Writer result;

    result = getEJBGenContext().getPrintWriter(getEJBGenOptions().getDescriptorDir(), "weblogic-cmp-rdbms-jar.xml", true, m_res.getString("cmp-description"), getEJBGenOptions().getXMLEncoding());

    // Write out the xml version banner
    result.write("<?xml version=\"1.0\" encoding=\"" + getEJBGenOptions().getXMLEncoding() + "\"?>\n");

    result.write(Utils.generateXMLBanner());

    if (getEJBGenOptions().isWLS9()) {
      m_xsb.push("weblogic-rdbms-jar", "\n" +
        "  xmlns=\"http://www.bea.com/ns/weblogic/90\"\n" +
        "  xmlns:j2ee=\"http://java.sun.com/xml/ns/j2ee\"\n" +
        "  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
        "  xsi:schemaLocation=\"http://www.bea.com/ns/weblogic/90 http://www.bea.com/ns/weblogic/90/weblogic-rdbms20-persistence.xsd\"");
    } else {
      // Add the DOCTYPE to the XML
      if (getEJBGenOptions().isWLS81()) {
        result.write("<!DOCTYPE weblogic-rdbms-jar PUBLIC '-//BEA Systems, Inc.//DTD WebLogic 8.1.0 EJB RDBMS Persistence//EN' 'http://www.bea.com/servers/wls810/dtd/weblogic-rdbms20-persistence-810.dtd'>\n\n");
      } else if (getEJBGenOptions().isWLS7()) {
        result.write("<!DOCTYPE weblogic-rdbms-jar PUBLIC '-//BEA Systems, Inc.//DTD WebLogic 7.0.0 EJB RDBMS Persistence//EN' 'http://www.bea.com/servers/wls700/dtd/weblogic-rdbms20-persistence-700.dtd'>\n\n");
      } else {
        result.write("<!DOCTYPE weblogic-rdbms-jar PUBLIC '-//BEA Systems, Inc.//DTD WebLogic 6.0.0 EJB RDBMS Persistence//EN' 'http://www.bea.com/servers/wls600/dtd/weblogic-rdbms20-persistence-600.dtd'>\n\n");
      }
      result.write(Utils.generateXMLBanner());

      m_xsb.push("weblogic-rdbms-jar");
    }
    return result;
  }

  public void generateCode(JClass[] clazzes) throws IOException
  {
    EJBGenContext context = (EJBGenContext) getContext();

    for (int i = 0; i < clazzes.length; i++) {
      Bean bean = context.getBean(clazzes[i]);

      if (bean instanceof EntityBean) {
        final EntityBean entityBean = (EntityBean) bean;

        if (!entityBean.isBMP()) {
          // Opening the file on first use means a run with only BMP or non-entity beans produces
          // no file.
          if (null == m_pw)
            m_pw = initializeFile();

          // Write out the code for a CMP bean.
          m_xsb.push("weblogic-rdbms-bean");

          entityBean.generateCMPDD(m_xsb);

          m_xsb.pop("weblogic-rdbms-bean");

          //Obtain Other default persistence-descriptor values from inputted ejbgen source
          if (null != entityBean.getBeanAttribute("order-database-operations"))
            m_orderDatabaseOperations = entityBean.getBeanAttribute("order-database-operations");

          if (null != entityBean.getBeanAttribute("enable-batch-operations"))
            m_enableBatchOperations = entityBean.getBeanAttribute("enable-batch-operations");

          if (null != entityBean.getCreateDefaultDbmsTables())
            m_createDefaultDbmsTables = entityBean.getCreateDefaultDbmsTables();

          if (null != entityBean.getBeanAttribute("database-type"))
            m_databaseType = entityBean.getBeanAttribute("database-type");

          if (null != entityBean.getBeanAttribute("validate-db-schema-with"))
            m_validateDbSchemaWith = entityBean.getBeanAttribute("validate-db-schema-with");

          if (null != entityBean.getBeanAttribute("default-dbms-tables-ddl"))
            m_defaultDBMSTablesDDL = entityBean.getBeanAttribute("default-dbms-tables-ddl");

          // Only one compatibility tag is expected per jar; a second one triggers a warning and
          // replaces the first.
          if (null != entityBean.getCompatibility()) {
            if (null != m_compatibility) {
              Utils.warning(entityBean.getEJBName(), entityBean.getSourcePosition(), m_res.getString("several-compatibility-tags"));
            }
            m_compatibility = entityBean.getCompatibility();
          }

          // Relations from all beans accumulate in m_relations so afterGenerateCode can describe
          // them together.
          for (Iterator it = entityBean.getRelations().iterator(); it.hasNext();) {
            RelationRole r = (RelationRole) it.next();

            m_relations.add(r);
          }
        }
      }
    }
  }

  public void afterGenerateCode()
  {
    // A null writer means no CMP bean was seen, or the file has already been written, so nothing
    // is emitted.
    if (null != m_pw) {
      Collection descriptions;

      descriptions = m_relations.createDescriptions();

      if (descriptions.size() > 0) {
        for (Iterator iter = descriptions.iterator(); iter.hasNext();) {

          RelationDescription rd = (RelationDescription) iter.next();
          rd.generateCMPDD(m_xsb);
        }
      }

      //add other default ejb attributes
      String[] otherTags = {
        this.m_orderDatabaseOperations, "order-database-operations",
        this.m_enableBatchOperations, "enable-batch-operations",
        this.m_createDefaultDbmsTables, "create-default-dbms-tables",
        this.m_validateDbSchemaWith, "validate-db-schema-with",
        this.m_databaseType, "database-type",
        this.m_defaultDBMSTablesDDL, "default-dbms-tables-ddl"
      };
      // The array alternates value then tag name, giving the pairs that
      // Utils.generateDescriptorPairs reads.
      Utils.generateDescriptorPairs(m_xsb, otherTags);

      if (null != m_compatibility) {
        m_compatibility.generateCMPDD(m_xsb);
      }

      // Relations, settings and compatibility must all be appended before the root is popped, or
      // they would fall outside weblogic-rdbms-jar.
      m_xsb.pop("weblogic-rdbms-jar");
      try {
        try {
          m_pw.write(m_xsb.getStringBuffer().toString());
        } finally {
          m_pw.close();
        }
      } catch(IOException ex) {
        throw new RuntimeException(ex);
      }

      // Clearing the writer makes a repeated afterGenerateCode call do nothing.
      m_pw = null;
    }

  }
}
