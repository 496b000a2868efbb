/*
 * Builds a common-security-services configuration tree in memory, prints it, then changes a copy
 * and merges the changes back into the original. main fills the tree through the create methods of
 * CSSConfigMBeanImpl and takes a copy with createCopy. It edits the copy, asks the original for
 * the differences with computeDiff and applies them with applyDiff, so the original changes only
 * at that last step. print walks any bean recursively through the BeanInfo class that
 * BeanInfoFactory names for the bean's first interface, and typeOf supplies that interface both to
 * print and to the difference report.
 */
package examples;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.Properties;

import com.bea.common.management.configuration.BeanInfoFactory;
import com.bea.common.management.configuration.CSSConfigMBeanImpl;
import com.bea.common.management.configuration.LegacyDomainInfoMBean;
import com.bea.common.management.configuration.NamedSQLConnectionMBean;
import com.bea.common.management.configuration.SAMLKeyServiceMBean;
import com.bea.common.management.configuration.SingleSignOnServicesMBean;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.RealmMBeanImpl;

/**
 * Does the management host's part for the common security services' configuration: builds a
 * configuration tree, changes a copy of it, applies the differences to the tree as an update, and
 * prints the tree before and after through the bean infos that BeanInfoFactory names (only the
 * properties that are set, and the children).
 */
public class CSSConfigurationExample {

  public static void main(String[] args) throws Exception {
    CSSConfigMBeanImpl config = new CSSConfigMBeanImpl();
    LegacyDomainInfoMBean domain = config.createLegacyDomainInfo();
    domain.setDomainName("example_domain");
    domain.setServerName("AdminServer");
    domain.setDomainCredential("domain-secret");
    ((RealmMBeanImpl) config.createRealm()).setName("myrealm");
    Properties store = new Properties();
    store.setProperty("ConnectionURL", "jdbc:derby:memory:store");
    config.createStoreService().setStoreProperties(store);
    NamedSQLConnectionMBean connection = config.createNamedSQLConnectionLookupService().createNamedSQLConnection();
    connection.setName("policydb");
    connection.setJDBCConnectionURL("jdbc:derby:memory:policy");
    connection.setDatabaseUserLogin("scott");
    connection.setDatabaseUserPassword("tiger");
    SAMLKeyServiceMBean keys = config.createSAMLKeyService();
    keys.setType("JKS");
    keys.setFilename("saml-keys.jks");
    keys.setPassphrase("changeit");
    SingleSignOnServicesMBean sso = config.createSingleSignOnServices();
    sso.setEntityID("https://idp.example.com");
    sso.setIdentityProviderEnabled(true);
    sso.setArtifactTimeout(600);
    System.out.println("The configuration:");
    print("  ", config);
    // The secret values are read back through their getters to show what the beans hand out for
    // them.
    System.out.println("  database password read back: " + connection.getDatabaseUserPassword());
    System.out.println("  key store pass phrase read back: " + keys.getPassphrase());

    // Every change below goes to the copy; config stays as printed until applyDiff.
    CSSConfigMBeanImpl proposed = (CSSConfigMBeanImpl) config.createCopy();
    proposed.getLegacyDomainInfo().setServerName("ManagedServer1");
    ((AbstractDescriptorBean) proposed.getSingleSignOnServices()).unSet("ArtifactTimeout");
    // Adds a second named connection next to the one copied from config.
    proposed.getNamedSQLConnectionLookupService().createNamedSQLConnection().setName("backupdb");
    proposed.createJAXPFactoryService().setDocBuilderFactory("org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
    // Removing the SAML key service from the copy makes the difference hold a removal as well as
    // additions and changes.
    proposed.destroySAMLKeyService();

    // computeDiff compares config with proposed; each event names a source bean and its update
    // list, printed below under the bean's interface name.
    BeanUpdateEvent[] diff = config.computeDiff(proposed);
    System.out.println();
    System.out.println("The differences of a changed copy:");
    for (BeanUpdateEvent event : diff) {
      System.out.println("  " + typeOf(event.getSourceBean()).getSimpleName() + ": " + Arrays.toString(event.getUpdateList()));
    }
    // The events are applied to config itself; proposed is not used after this.
    config.applyDiff(diff);
    System.out.println();
    System.out.println("The configuration after the update:");
    print("  ", config);
  }

  private static void print(String indent, DescriptorBean bean) throws Exception {
    // A realm is printed by its name alone instead of by walking a bean info.
    if (bean instanceof RealmMBean) {
      System.out.println(indent + "Name = " + ((RealmMBean) bean).getName());
      return;
    }
    // The bean-info class is looked up by the name of the bean's configuration interface, then
    // instantiated by reflection through its no-argument constructor.
    String beanInfoClass = BeanInfoFactory.getInstance().getImplementationClassName(typeOf(bean).getName());
    BeanInfo info = (BeanInfo) Class.forName(beanInfoClass).getDeclaredConstructor().newInstance();
    for (PropertyDescriptor property : info.getPropertyDescriptors()) {
      // Every property is read through its getter whether or not it is set; the isSet check
      // applies only to plain values.
      Object value = property.getReadMethod().invoke(bean);
      // A child bean is printed under its property name, two spaces deeper for each level.
      if (value instanceof DescriptorBean) {
        System.out.println(indent + property.getName() + ":");
        print(indent + "  ", (DescriptorBean) value);
      } else if (value instanceof DescriptorBean[]) {
        for (DescriptorBean child : (DescriptorBean[]) value) {
          System.out.println(indent + property.getName() + ":");
          print(indent + "  ", child);
        }
      } else if (value != null && !(value instanceof Object[]) && ((AbstractDescriptorBean) bean).isSet(property.getName())) {
        // A byte array is turned into text with the platform's default charset before printing.
        System.out.println(indent + property.getName() + " = " + (value instanceof byte[] ? new String((byte[]) value) : value));
      }
    }
  }

  /** The configuration interface that the bean implements. */
  private static Class typeOf(DescriptorBean bean) {
    // Takes the first interface that the bean's class declares directly, so the configuration
    // interface has to be listed first.
    return bean.getClass().getInterfaces()[0];
  }
}
