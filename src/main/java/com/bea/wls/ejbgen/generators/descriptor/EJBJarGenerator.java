/*
 * Writes ejb-jar.xml, the standard deployment descriptor of all the beans of a run: the element of
 * each bean in enterprise-beans, the relations between the CMP entity beans, and the
 * assembly-descriptor with the security roles, the method permissions, the transaction attributes
 * of the beans and of their methods, and the message destinations.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.RelationRole;
import com.bea.wls.ejbgen.Relations;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.methods.BeanMethod;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds ejb-jar.xml in memory and writes it in one pass. generateCode keeps the bean of each
 * class and gathers the relation roles of the CMP entity beans. Each bean then writes its own
 * element, and the roles write the relationships. generateAssemblyDescriptor builds the assembly
 * part in a separate buffer, which is spliced in only when it has content. The finished text goes
 * to the descriptor directory in the configured XML encoding, after the XML declaration and the
 * banner.
 */
public class EJBJarGenerator extends DeploymentDescriptorGenerator
{
  private static final I18N m_res = I18N.getInstance("generators.ejbgen");

  public EJBJarGenerator()
  {
    super("ejb-jar.xml");
  }

  public void generateCode(JClass[] classes) throws IOException
  {
    List<Bean> beans = new ArrayList<Bean>();
    Relations relations = new Relations();
    // A class for which getBean gives null adds nothing to the descriptor.
    for (int i = 0; i < classes.length; i++) {
      Bean bean = getBean(classes[i]);
      if (null != bean) {
        beans.add(bean);
        // Relation roles are taken only from entity beans that are not BMP; BMP entity beans and
        // other beans add none.
        if (bean instanceof EntityBean && !((EntityBean) bean).isBMP()) {
          for (Iterator it = ((EntityBean) bean).getRelations().iterator(); it.hasNext();) {
            relations.add((RelationRole) it.next());
          }
        }
      }
    }

    XMLStringBuffer xsb = new XMLStringBuffer("");
    xsb.push("ejb-jar", "\n  xmlns=\"http://java.sun.com/xml/ns/j2ee\"" +
             "\n  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
             "\n  xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee " +
             "http://java.sun.com/xml/ns/j2ee/ejb-jar_2_1.xsd\"\n  version=\"2.1\"");
    xsb.push("enterprise-beans");
    for (Bean bean : beans) {
      bean.generateDD(xsb);
    }
    xsb.pop("enterprise-beans");

    Collection descriptions = relations.createDescriptions();
    // With no relations among the CMP beans, the relationships element is left out altogether.
    if (descriptions.size() > 0) {
      xsb.push("relationships");
      for (Iterator it = descriptions.iterator(); it.hasNext();) {
        ((RelationDescription) it.next()).generateDD(xsb);
      }
      xsb.pop("relationships");
    }

    XMLStringBuffer assembly = generateAssemblyDescriptor(beans);
    // The assembly-descriptor element is written only when at least one role, permission,
    // transaction or message destination produced text; the assembly buffer was indented by four
    // spaces so that its lines sit inside this element.
    if (assembly.getStringBuffer().length() > 0) {
      xsb.push("assembly-descriptor");
      xsb.getStringBuffer().append(assembly.getStringBuffer());
      xsb.pop("assembly-descriptor");
    }
    xsb.pop("ejb-jar");

    Writer pw = getEJBGenContext().getPrintWriter(getEJBGenOptions().getDescriptorDir(), getName(), true,
                                                  m_res.getString("ejb-jar-description"),
                                                  getEJBGenOptions().getXMLEncoding());
    // The writer is closed even when a write fails.
    try {
      pw.write("<?xml version=\"1.0\" encoding=\"" + getEJBGenOptions().getXMLEncoding() + "\"?>\n");
      pw.write(Utils.generateXMLBanner());
      pw.write(xsb.toXML());
    } finally {
      pw.close();
    }
  }

  /**
   * @return the content of the assembly-descriptor, indented to stand in it; empty when there is
   * none
   */
  private XMLStringBuffer generateAssemblyDescriptor(List<Bean> beans)
  {
    // A sorted set, so a role named by several beans or permissions becomes one security-role, and
    // the roles come out in name order.
    Set<String> roles = new TreeSet<String>();
    List<MethodPermission> permissions = new ArrayList<MethodPermission>();
    // Transactions collect in their own buffer, filled in the same loop as the permissions but
    // appended after them at the end.
    XMLStringBuffer transactions = new XMLStringBuffer("    ");
    for (Bean bean : beans) {
      for (Iterator it = bean.getMethodPermissionPatterns().iterator(); it.hasNext();) {
        permissions.add((MethodPermission) it.next());
      }
      for (Iterator it = bean.getRoleMappings().iterator(); it.hasNext();) {
        roles.add(((RoleMapping) it.next()).getRoleName());
      }
      if (null != bean.getRunAs()) {
        roles.add(bean.getRunAs());
      }
      // The bean's default-transaction becomes a container-transaction for every method, "*" with
      // no interface and no parameters, written before those of its single methods.
      generateTransaction(transactions, bean.getBeanAttribute("default-transaction"),
                          bean.getEJBName(), null, "*", new Parameter[0]);
      for (BeanMethod method : getMethods(bean)) {
        if (null != method.getMethodPermission()) {
          permissions.add(method.getMethodPermission());
        }
        generateTransaction(transactions, method.getTransactionAttribute(), method.getEJBName(),
                            method.getIntf(), method.getName(), method.getParameters());
      }
    }
    // Roles named only in a method permission are added here, after all beans are read, so that
    // each role referred to also gets a security-role.
    for (MethodPermission each : permissions) {
      if (null != each.getRoles()) {
        roles.addAll(Arrays.asList(each.getRoles()));
      }
    }

    XMLStringBuffer result = new XMLStringBuffer("    ");
    for (String role : roles) {
      result.push("security-role");
      result.addRequired("role-name", role);
      result.pop("security-role");
    }
    for (MethodPermission each : permissions) {
      each.generateDD(result);
    }
    result.getStringBuffer().append(transactions.getStringBuffer());
    for (Bean bean : beans) {
      bean.generateMessageDestination(result);
    }
    return result;
  }

  private void generateTransaction(XMLStringBuffer xsb, String attribute, String ejbName, String intf,
                                   String methodName, Parameter[] parameters)
  {
    // Nothing is written when Utils.isNonEmptyString rejects the attribute or it is UNSPECIFIED in
    // any letter case, so a bean or method without a transaction value adds no element.
    if (Utils.isNonEmptyString(attribute) && !"UNSPECIFIED".equalsIgnoreCase(attribute)) {
      xsb.push("container-transaction");
      Utils.methodToXML(xsb, "", ejbName, intf, methodName, parameters);
      xsb.addRequired("trans-attribute", attribute);
      xsb.pop("container-transaction");
    }
  }

  /** @return the methods of the bean's interfaces and homes */
  private List<BeanMethod> getMethods(Bean bean)
  {
    List<BeanMethod> result = new ArrayList<BeanMethod>();
    // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
    // entity finders are appended below.
    List<BeanMethod[]> all = new ArrayList<BeanMethod[]>(Arrays.asList(
      bean.getRemoteMethods(), bean.getLocalMethods(), bean.getRemoteHomeMethods(),
      bean.getLocalHomeMethods(), bean.getRemoteCreateMethods(), bean.getLocalCreateMethods(),
      bean.getServiceEndpointMethods()));
    // Only entity beans have remote, local and SQL finders to add.
    if (bean instanceof EntityBean) {
      EntityBean entity = (EntityBean) bean;
      all.add(entity.getRemoteFinderMethods());
      all.add(entity.getLocalFinderMethods());
      all.add(entity.getSQLFinderMethods());
    }
    for (BeanMethod[] each : all) {
      result.addAll(Arrays.asList(each));
    }
    return result;
  }
}
