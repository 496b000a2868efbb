/*
 * Tests the configuration bean tree rooted at CSSConfigMBeanImpl: creating and destroying children
 * and their parent links, setting and unsetting properties back to defaults, encrypted password
 * storage, deep copies and diffs between two trees. The diff tests copy a tree, change the copy,
 * compute the differences from the original with computeDiff and apply them with applyDiff, then
 * expect a second diff to be empty. The bean helper reaches parent links, isSet and unSet through
 * AbstractDescriptorBean.
 */
package com.bea.common.management.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import weblogic.descriptor.BeanAlreadyExistsException;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.RealmMBeanImpl;

class CSSConfigMBeanImplTest {

  /**
   * The cast works only for implementations extending AbstractDescriptorBean; any other object
   * fails with ClassCastException.
   */
  private static AbstractDescriptorBean bean(Object configured) {
    return (AbstractDescriptorBean) configured;
  }

  @Test
  void treeHoldsItsChildren() {
    CSSConfigMBeanImpl config = new CSSConfigMBeanImpl();
    LegacyDomainInfoMBean domain = config.createLegacyDomainInfo();
    NamedSQLConnectionLookupServiceMBean lookup = config.createNamedSQLConnectionLookupService();
    NamedSQLConnectionMBean first = lookup.createNamedSQLConnection();
    NamedSQLConnectionMBean second = lookup.createNamedSQLConnection();

    assertSame(domain, config.getLegacyDomainInfo());
    assertSame(config, bean(domain).getParentBean());
    // Array children are returned in creation order.
    assertArrayEquals(new Object[] {first, second}, lookup.getNamedSQLConnections());
    assertSame(lookup, bean(second).getParentBean());
    // A singleton child such as LegacyDomainInfo can be created once; a second create throws
    // instead of replacing it.
    assertThrows(BeanAlreadyExistsException.class, config::createLegacyDomainInfo);

    lookup.destroyNamedSQLConnection(first);
    assertArrayEquals(new Object[] {second}, lookup.getNamedSQLConnections());
    // Destroying a child detaches it, so its parent link becomes null.
    assertNull(bean(first).getParentBean());
    config.destroyLegacyDomainInfo();
    assertNull(config.getLegacyDomainInfo());
    // Destroying a singleton child also marks its property as unset.
    assertFalse(config.isSet("LegacyDomainInfo"));
  }

  @Test
  void propertiesAreSetReadAndUnsetToTheirDefaults() {
    NamedSQLConnectionMBeanImpl connection = new NamedSQLConnectionMBeanImpl();
    connection.setName("  policydb ");
    connection.setConnectionPoolCapacity(5);
    connection.setAutomaticFailoverEnabled(true);
    Properties properties = new Properties();
    properties.setProperty("user", "scott");
    connection.setJDBCConnectionProperties(properties);

    // The name is trimmed on set: "  policydb " reads back as "policydb".
    assertEquals("policydb", connection.getName());
    assertEquals(5, connection.getConnectionPoolCapacity());
    assertTrue(connection.isAutomaticFailoverEnabled());
    // The Properties object is rendered as key=value text.
    assertEquals("user=scott", connection.getJDBCConnectionPropertiesAsString());
    assertTrue(connection.isSet("ConnectionPoolCapacity"));
    assertFalse(connection.isSet("PrimaryRetryInterval"));

    // Unsetting restores the default, 0 for the pool capacity, and leaves other properties such as
    // the name untouched.
    connection.unSet("ConnectionPoolCapacity");
    assertEquals(0, connection.getConnectionPoolCapacity());
    assertFalse(connection.isSet("ConnectionPoolCapacity"));
    assertEquals("policydb", connection.getName());

    SingleSignOnServicesMBeanImpl sso = new SingleSignOnServicesMBeanImpl();
    // Defaults need not be zero: the artifact timeout starts at 300 and the recipient check at
    // true.
    assertEquals(300, sso.getArtifactTimeout());
    assertTrue(sso.isRecipientCheckEnabled());
    sso.setArtifactTimeout(600);
    // Unset after a set returns the value to 300, not to zero.
    sso.unSet("ArtifactTimeout");
    assertEquals(300, sso.getArtifactTimeout());
    // An unknown property name is rejected rather than ignored.
    assertThrows(IllegalArgumentException.class, () -> sso.unSet("NoSuchProperty"));
  }

  @Test
  void passwordsAreStoredEncryptedAndReadInClear() {
    NamedSQLConnectionMBeanImpl connection = new NamedSQLConnectionMBeanImpl();
    connection.setDatabaseUserPassword("tiger");
    // The clear password is kept only in encrypted form with an {AES} prefix; the plain getter
    // decrypts it.
    String stored = new String(connection.getDatabaseUserPasswordEncrypted());
    assertTrue(stored.startsWith("{AES}") && !stored.contains("tiger"), stored);
    assertEquals("tiger", connection.getDatabaseUserPassword());
    assertTrue(connection.isDatabaseUserPasswordSet());

    SAMLKeyServiceMBeanImpl keys = new SAMLKeyServiceMBeanImpl();
    // With production mode on, a plain string handed to the encrypted-form setter is refused while
    // the clear-text setter still works; the property is cleared in finally so later code runs
    // outside production mode.
    System.setProperty("weblogic.ProductionModeEnabled", "true");
    try {
      assertThrows(IllegalArgumentException.class, () -> keys.setPassphraseEncryptedAsString("changeit"));
      keys.setPassphrase("changeit");
      assertEquals("changeit", keys.getPassphrase());
    } finally {
      System.clearProperty("weblogic.ProductionModeEnabled");
    }
    // Outside production mode the same plain string is accepted and reads back unchanged.
    keys.setPassphraseEncryptedAsString("changeit");
    assertEquals("changeit", keys.getPassphrase());
  }

  @Test
  void copyIsAnIndependentTree() {
    CSSConfigMBeanImpl config = new CSSConfigMBeanImpl();
    config.createLegacyDomainInfo().setDomainCredential("secret");
    config.createNamedSQLConnectionLookupService().createNamedSQLConnection().setName("policydb");
    ((RealmMBeanImpl) config.createRealm()).setName("myrealm");

    // createCopy builds a separate tree: values, including the domain credential and realm name,
    // are carried over to new child objects parented inside the copy.
    CSSConfigMBeanImpl copy = (CSSConfigMBeanImpl) config.createCopy();
    NamedSQLConnectionMBean copied = copy.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0];
    assertEquals("policydb", copied.getName());
    assertNotSame(config.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0], copied);
    assertSame(copy.getNamedSQLConnectionLookupService(), bean(copied).getParentBean());
    assertEquals("secret", copy.getLegacyDomainInfo().getDomainCredential());
    assertEquals("myrealm", copy.getRealm().getName());
    // The copy is a root of its own, and children never created stay unset in it.
    assertNull(copy.getParentBean());
    assertFalse(copy.isSet("StoreService"));
  }

  @Test
  void differencesOfTwoTreesAreAppliedAsAnUpdate() throws Exception {
    CSSConfigMBeanImpl config = new CSSConfigMBeanImpl();
    Properties store = new Properties();
    store.setProperty("url", "jdbc:derby:memory:store");
    config.createStoreService().setStoreProperties(store);
    NamedSQLConnectionLookupServiceMBean lookup = config.createNamedSQLConnectionLookupService();
    lookup.createNamedSQLConnection().setName("a");
    lookup.createNamedSQLConnection().setName("b");
    config.createSAMLKeyService().setType("JKS");

    // The proposed tree differs in four places: StoreProperties unset, connection b removed, the
    // SAML key service destroyed and a JAXP factory service added.
    CSSConfigMBeanImpl proposed = (CSSConfigMBeanImpl) config.createCopy();
    bean(proposed.getStoreService()).unSet("StoreProperties");
    NamedSQLConnectionLookupServiceMBean proposedLookup = proposed.getNamedSQLConnectionLookupService();
    proposedLookup.destroyNamedSQLConnection(proposedLookup.getNamedSQLConnections()[1]);
    proposed.destroySAMLKeyService();
    proposed.createJAXPFactoryService().setTransformFactory("x.TransformerFactoryImpl");

    BeanUpdateEvent[] diff = config.computeDiff(proposed);
    // Those four changes come out as three events, and diff[0] has the root bean as its source.
    assertEquals(3, diff.length);
    assertSame(config, diff[0].getSourceBean());
    // An unchanged copy yields no differences.
    assertEquals(0, config.computeDiff(config.createCopy()).length);

    // Applying updates config in place: the lookup bean obtained before the diff now holds only
    // connection a.
    config.applyDiff(diff);
    assertNull(config.getStoreService().getStoreProperties());
    assertFalse(bean(config.getStoreService()).isSet("StoreProperties"));
    assertEquals(1, lookup.getNamedSQLConnections().length);
    assertEquals("a", lookup.getNamedSQLConnections()[0].getName());
    assertNull(config.getSAMLKeyService());
    assertEquals("x.TransformerFactoryImpl", config.getJAXPFactoryService().getTransformFactory());
    assertSame(config, bean(config.getJAXPFactoryService()).getParentBean());
    // The added service is a new child of config, not the proposed tree's bean moved across.
    assertNotSame(proposed.getJAXPFactoryService(), config.getJAXPFactoryService());
    // After the update the two trees compare equal.
    assertEquals(0, config.computeDiff(proposed).length);
  }

  @Test
  void changedPasswordsAreAppliedAsAnUpdate() throws Exception {
    CSSConfigMBeanImpl config = new CSSConfigMBeanImpl();
    config.createLegacyDomainInfo().setDomainCredential("old");
    config.createNamedSQLConnectionLookupService().createNamedSQLConnection().setDatabaseUserPassword("old");
    config.createSAMLKeyService().setPassphrase("old");
    config.createSingleSignOnServices().setSSOSigningKeyPassPhrase("old");

    CSSConfigMBeanImpl proposed = (CSSConfigMBeanImpl) config.createCopy();
    proposed.getLegacyDomainInfo().setDomainCredential("new");
    NamedSQLConnectionMBean proposedConnection = proposed.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0];
    proposedConnection.setDatabaseUserPassword("new");
    // The backup password is set for the first time on the copy, so the diff must carry a new
    // secret as well as changed ones.
    proposedConnection.setBackupDatabaseUserPassword("new");
    proposed.getSAMLKeyService().setPassphrase("new");
    proposed.getSingleSignOnServices().setSSOSigningKeyPassPhrase("new");
    config.applyDiff(config.computeDiff(proposed));

    assertEquals("new", config.getLegacyDomainInfo().getDomainCredential());
    NamedSQLConnectionMBean connection = config.getNamedSQLConnectionLookupService().getNamedSQLConnections()[0];
    assertEquals("new", connection.getDatabaseUserPassword());
    assertEquals("new", connection.getBackupDatabaseUserPassword());
    assertEquals("new", config.getSAMLKeyService().getPassphrase());
    assertEquals("new", config.getSingleSignOnServices().getSSOSigningKeyPassPhrase());
    // Once every encrypted secret is applied, nothing differs any more.
    assertEquals(0, config.computeDiff(proposed).length);
  }

  @Test
  void childrenOfAnotherBeanAreRefused() {
    NamedSQLConnectionLookupServiceMBean lookup = new NamedSQLConnectionLookupServiceMBeanImpl();
    NamedSQLConnectionLookupServiceMBean other = new NamedSQLConnectionLookupServiceMBeanImpl();
    NamedSQLConnectionMBean elsewhere = other.createNamedSQLConnection();

    // Destroying a connection owned by another lookup, destroying null, or adding a foreign
    // connection all throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> lookup.destroyNamedSQLConnection(elsewhere));
    assertThrows(IllegalArgumentException.class, () -> lookup.destroyNamedSQLConnection(null));
    assertThrows(IllegalArgumentException.class, () -> ((NamedSQLConnectionLookupServiceMBeanImpl) lookup).addNamedSQLConnection(elsewhere));
    // The failed calls leave both lists as they were.
    assertArrayEquals(new Object[] {elsewhere}, other.getNamedSQLConnections());
    assertEquals(0, lookup.getNamedSQLConnections().length);
  }
}
