// Stand-in for the application server's parsed EJB jar descriptors (weblogic.ejb.spi.EjbDescriptorBean),
// made by the EJBDescriptorBeanUtils stand-in.
package weblogic.ejb.spi;

import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsJarBean;

public class EjbDescriptorBean {

  private final EjbJarBean ejbJar;
  private final WeblogicEjbJarBean weblogicEjbJar;
  private final WeblogicRdbmsJarBean[] weblogicRdbmsJars;

  public EjbDescriptorBean(EjbJarBean ejbJar, WeblogicEjbJarBean weblogicEjbJar, WeblogicRdbmsJarBean[] weblogicRdbmsJars) {
    this.ejbJar = ejbJar;
    this.weblogicEjbJar = weblogicEjbJar;
    this.weblogicRdbmsJars = weblogicRdbmsJars;
  }

  /** Descriptors that don't parse fail the load, so nothing is left to report here. */
  public String getParsingErrorMessage() {
    return null;
  }

  public EjbJarBean getEjbJarBean() {
    return ejbJar;
  }

  public WeblogicEjbJarBean getWeblogicEjbJarBean() {
    return weblogicEjbJar;
  }

  public WeblogicRdbmsJarBean[] getWeblogicRdbmsJarBeans() {
    return weblogicRdbmsJars;
  }
}
