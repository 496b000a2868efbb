// Stand-in for the application server's per-bean view of the EJB descriptors
// (weblogic.ejb.container.deployer.CompositeDescriptor): joins a bean of ejb-jar.xml with its
// weblogic-ejb-jar.xml and CMP descriptor entries by ejb-name.
package weblogic.ejb.container.deployer;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import weblogic.ejb.container.metadata.EJBDescriptorBeanUtils;
import weblogic.ejb.spi.EjbDescriptorBean;
import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.EnterpriseBeanBean;
import weblogic.j2ee.descriptor.EntityBeanBean;
import weblogic.j2ee.descriptor.MessageDrivenBeanBean;
import weblogic.j2ee.descriptor.SessionBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicEnterpriseBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsJarBean;
import weblogic.j2ee.descriptor.wl60.BaseWeblogicRdbmsBeanBean;

public class CompositeDescriptor {

  private final EnterpriseBeanBean bean;
  private final EjbDescriptorBean descriptor;

  public CompositeDescriptor(EnterpriseBeanBean bean, EjbDescriptorBean descriptor) {
    this.bean = bean;
    this.descriptor = descriptor;
  }

  /** The session, entity and message-driven beans of the jar, in their order. */
  public static EnterpriseBeanBean[] getEnterpriseBeans(EjbJarBean ejbJar) {
    List<EnterpriseBeanBean> result = new ArrayList<EnterpriseBeanBean>();
    for (Element beans : EJBDescriptorBeanUtils.children(EJBDescriptorBeanUtils.element(ejbJar), "enterprise-beans")) {
      for (Element e : EJBDescriptorBeanUtils.children(beans, "session")) {
        result.add(EJBDescriptorBeanUtils.bean(SessionBeanBean.class, e));
      }
      for (Element e : EJBDescriptorBeanUtils.children(beans, "entity")) {
        result.add(EJBDescriptorBeanUtils.bean(EntityBeanBean.class, e));
      }
      for (Element e : EJBDescriptorBeanUtils.children(beans, "message-driven")) {
        result.add(EJBDescriptorBeanUtils.bean(MessageDrivenBeanBean.class, e));
      }
    }
    return result.toArray(new EnterpriseBeanBean[0]);
  }

  public EnterpriseBeanBean getBean() {
    return bean;
  }

  public String getEJBName() {
    return bean.getEjbName();
  }

  public EjbDescriptorBean getEJBDescriptor() {
    return descriptor;
  }

  /** The bean's weblogic-enterprise-bean; an empty one when weblogic-ejb-jar.xml has none. */
  public WeblogicEnterpriseBeanBean getWlBean() {
    for (WeblogicEnterpriseBeanBean wl : descriptor.getWeblogicEjbJarBean().getWeblogicEnterpriseBeans()) {
      if (getEJBName().equals(wl.getEjbName())) {
        return wl;
      }
    }
    Element ejbJar = EJBDescriptorBeanUtils.element(descriptor.getEjbJarBean());
    return EJBDescriptorBeanUtils.bean(WeblogicEnterpriseBeanBean.class,
        ejbJar.getOwnerDocument().createElement("weblogic-enterprise-bean"));
  }

  /**
   * The bean's weblogic-rdbms-bean, or null: a CMP 2.x one (with table-map elements) or an older
   * one (with table-name and field-map directly inside).
   */
  public BaseWeblogicRdbmsBeanBean getRDBMSBean() {
    for (WeblogicRdbmsJarBean jar : descriptor.getWeblogicRdbmsJarBeans()) {
      for (Element e : EJBDescriptorBeanUtils.children(EJBDescriptorBeanUtils.element(jar), "weblogic-rdbms-bean")) {
        if (getEJBName().equals(EJBDescriptorBeanUtils.text(e, "ejb-name"))) {
          return EJBDescriptorBeanUtils.children(e, "table-map").isEmpty()
              ? EJBDescriptorBeanUtils.bean(weblogic.j2ee.descriptor.wl60.WeblogicRdbmsBeanBean.class, e)
              : EJBDescriptorBeanUtils.bean(weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean.class, e);
        }
      }
    }
    return null;
  }
}
