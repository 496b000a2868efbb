/*
 * Supplies what the SAML 2.0 providers receive from their host. Services hands out a store, a
 * bootstrap service, a legacy encryptor, loggers and a SAML key service that must be set before
 * use. Bean and its two subclasses keep their configuration in a name-to-value map read by typed
 * getters. Bean.update runs a prepare step over the registered listeners, then either rolls back
 * or commits and activates. The static helpers make a self-signed RSA key, a PKCS12-backed key
 * service, an unsigned Web SSO assertion, and the signed XML of an assertion.
 */
package examples;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.LegacyEncryptor;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;
import com.bea.security.saml2.providers.SAML2CredentialMapperMBean;
import com.bea.security.saml2.providers.SAML2IdentityAsserterMBean;
import com.bea.security.saml2.util.SAML2Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.joda.time.DateTime;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Attribute;
import org.opensaml.saml2.core.AttributeStatement;
import org.opensaml.saml2.core.AttributeValue;
import org.opensaml.saml2.core.Audience;
import org.opensaml.saml2.core.AudienceRestriction;
import org.opensaml.saml2.core.AuthnStatement;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObjectBuilderFactory;
import org.opensaml.xml.schema.XSString;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.RealmMBeanImpl;
import weblogic.security.spi.AuditorService;

/**
 * The host's part for the SAML 2.0 providers: the common security services that the security
 * framework hands to a provider, the providers' configuration beans with the two-phase update of
 * the management system, and the key material a site administrator makes.
 */
public class SAML2Host {

  /** The services of one domain; debug output when the system property saml2.debug is true. */
  public static class Services implements ExtendedSecurityServices {
    /**
     * One store per Services object, returned on every call.
     */
    private final StoreService store = new StoreService();
    /**
     * Built from the template directory given to the constructor; null is passed through as is.
     */
    private final BootStrapService bootStrap;
    /**
     * Built once from a fixed passphrase and the bytes of the same domain name that getDomainName
     * returns.
     */
    private final LegacyEncryptorSpi encryptor = new LegacyEncryptor("example secret".toCharArray(), "exampleDomain".getBytes(StandardCharsets.UTF_8));
    /**
     * Null until setSAMLKeyService is called, and getSAMLKeyService returns null before then.
     */
    private SAMLKeyService keyService;

    /** templateDirectory: where the LDIF templates of the providers are, or null. */
    public Services(File templateDirectory) {
      this.bootStrap = new BootStrapService(templateDirectory);
    }

    /**
     * Each call makes a new logger that captures the name for its prefix.
     */
    public LoggerSpi getLogger(final String name) {
      return new LoggerSpi() {
        public boolean isDebugEnabled() {
          // Boolean.getBoolean reads the system property on every call, so debug output can be
          // switched while running; only the value true, in any case, turns it on.
          return Boolean.getBoolean("saml2.debug");
        }

        public void debug(Object msg) {
          if (isDebugEnabled()) {
            System.err.println("<Debug> <" + name + "> " + msg);
          }
        }

        // The throwable appears only through its toString, with no stack trace, and goes through
        // debug, so it is dropped when debug is off.
        public void debug(Object msg, Throwable t) {
          debug(msg + ": " + t);
        }

        // Warnings and errors always go to standard error, whatever the debug setting.
        public void warn(Object msg) {
          System.err.println("<Warning> <" + name + "> " + msg);
        }

        public void error(Object msg) {
          System.err.println("<Error> <" + name + "> " + msg);
        }
      };
    }

    public String getDomainName() {
      return "exampleDomain";
    }

    public StoreService getStoreService() {
      return store;
    }

    public BootStrapService getBootStrapService() {
      return bootStrap;
    }

    public LegacyEncryptorSpi getLegacyEncryptorSpi() {
      return encryptor;
    }

    public SAMLKeyService getSAMLKeyService() {
      return keyService;
    }

    /** This host audits nothing. */
    public AuditorService getAuditorService() {
      // Callers get null instead of an auditor service.
      return null;
    }

    public void setSAMLKeyService(SAMLKeyService keyService) {
      this.keyService = keyService;
    }
  }

  /** A provider's configuration bean: named values, realm "myrealm", and the update listeners. */
  public abstract static class Bean implements ProviderMBean, Cloneable {
    /**
     * Protected and not final so that update can give the cloned bean its own copy.
     */
    protected Map<String, Object> values = new HashMap<String, Object>();
    /**
     * Listeners are notified in the order they were added; a clone shares this list.
     */
    private final List<BeanUpdateListener> listeners = new ArrayList<BeanUpdateListener>();

    /** The realm "myrealm", which has no providers of its own here. */
    public RealmMBean getRealm() {
      // Each call builds a new realm object, so two calls return distinct objects.
      RealmMBeanImpl realm = new RealmMBeanImpl();
      realm.setName("myrealm");
      return realm;
    }

    public String getName() {
      // Name and display name are both the simple class name, for example IdentityAsserterBean or
      // CredentialMapperBean.
      return wls_getDisplayName();
    }

    public String wls_getDisplayName() {
      return getClass().getSimpleName();
    }

    /**
     * Null unless ProviderClassName was set.
     */
    public String getProviderClassName() {
      return string("ProviderClassName");
    }

    public void addBeanUpdateListener(BeanUpdateListener listener) {
      listeners.add(listener);
    }

    public void removeBeanUpdateListener(BeanUpdateListener listener) {
      listeners.remove(listener);
    }

    /**
     * Returns this so calls can be chained. Setting the same property again replaces the value,
     * and no listener is told.
     */
    public Bean set(String property, Object value) {
      values.put(property, value);
      return this;
    }

    protected String string(String property) {
      // A missing property gives null; a value that is not a String throws ClassCastException.
      return (String) values.get(property);
    }

    protected boolean bool(String property) {
      // Only Boolean.TRUE counts as true; a missing value, or the String "true", gives false.
      return Boolean.TRUE.equals(values.get(property));
    }

    /**
     * A missing property reads as 0; a value that is not an Integer throws ClassCastException.
     */
    protected int number(String property) {
      Object v = values.get(property);
      return v == null ? 0 : (Integer) v;
    }

    /** Changes a property as the management system does: every listener checks the proposed bean, then the change is made and activated. */
    public void update(String property, Object value) throws BeanUpdateRejectedException {
      // clone is shallow, so without the next lines the proposed bean would share this bean's map,
      // and putting the new value would change this bean before any listener agreed.
      Bean proposed;
      try {
        proposed = (Bean) clone();
      } catch (CloneNotSupportedException e) {
        throw new IllegalStateException(e);
      }
      proposed.values = new HashMap<String, Object>(values);
      proposed.values.put(property, value);
      // The event carries this bean, the proposed copy and the name of the single changed
      // property.
      BeanUpdateEvent event = new BeanUpdateEvent(this, proposed,
          new BeanUpdateEvent.PropertyUpdate[] {new BeanUpdateEvent.PropertyUpdate(property)});
      // Records which listeners have prepared, so that a rejection rolls back only those.
      List<BeanUpdateListener> prepared = new ArrayList<BeanUpdateListener>();
      try {
        for (BeanUpdateListener l : listeners) {
          l.prepareUpdate(event);
          prepared.add(l);
        }
      } catch (BeanUpdateRejectedException e) {
        // The listener that rejected, and any after it, get no rollback. For listeners A, B and C
        // where B rejects, only A gets rollbackUpdate, the value stays unchanged and the exception
        // reaches the caller.
        for (BeanUpdateListener l : prepared) {
          l.rollbackUpdate(event);
        }
        throw e;
      }
      // The value reaches this bean only after every listener has prepared, and activation follows
      // in registration order.
      values.put(property, value);
      for (BeanUpdateListener l : listeners) {
        l.activateUpdate(event);
      }
    }
  }

  /**
   * Every getter reads the map, so unset strings read as null and unset flags as false.
   */
  public static class IdentityAsserterBean extends Bean implements SAML2IdentityAsserterMBean {
    public String getIdentityDomain() {
      return string("IdentityDomain");
    }

    public boolean isLoginTokenAssociatonEnabled() {
      return bool("LoginTokenAssociatonEnabled");
    }

    public String getNameMapperClassName() {
      return string("NameMapperClassName");
    }

    public boolean getReplicatedCacheEnabled() {
      return bool("ReplicatedCacheEnabled");
    }
  }

  /**
   * Unset strings read as null and unset numbers as 0; DefaultTimeToLive, for example, is 0 when
   * never set.
   */
  public static class CredentialMapperBean extends Bean implements SAML2CredentialMapperMBean {
    public String getSigningKeyAlias() {
      return string("SigningKeyAlias");
    }

    public String getSigningKeyPassPhrase() {
      return string("SigningKeyPassPhrase");
    }

    public String getNameMapperClassName() {
      return string("NameMapperClassName");
    }

    public String getIssuerURI() {
      return string("IssuerURI");
    }

    public String getNameQualifier() {
      return string("NameQualifier");
    }

    public int getDefaultTimeToLive() {
      return number("DefaultTimeToLive");
    }

    public int getDefaultTimeToLiveOffset() {
      return number("DefaultTimeToLiveOffset");
    }

    public int getCredCacheSize() {
      return number("CredCacheSize");
    }

    public int getCredCacheMinViableTTL() {
      return number("CredCacheMinViableTTL");
    }

    public boolean getGenerateAttributes() {
      return bool("GenerateAttributes");
    }
  }

  /** A SAML key service over a new PKCS12 keystore file that holds the key under the alias, key and store protected by the password. */
  public static SAMLKeyService keyService(File file, String alias, KeyStore.PrivateKeyEntry key, char[] password) throws Exception {
    // Loading with a null stream and password makes an empty keystore, which is needed before an
    // entry can be set.
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    // The key entry and the store share the same password.
    store.setEntry(alias, key, new KeyStore.PasswordProtection(password));
    // An existing file at this path is overwritten.
    try (FileOutputStream out = new FileOutputStream(file)) {
      store.store(out, password);
    }
    // The key service is given the store type, the file path, the password, the alias and the
    // password again, matching what was just written.
    return new SAMLKeyService("PKCS12", file.getPath(), password, alias, password);
  }

  /** A new RSA key with a self-signed certificate for it, valid for a year. */
  public static KeyStore.PrivateKeyEntry keyAndCertificate(String commonName) throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    // The keys are 2048-bit RSA keys.
    generator.initialize(2048);
    KeyPair keys = generator.generateKeyPair();
    X500Name name = new X500Name("CN=" + commonName);
    long now = System.currentTimeMillis();
    // Issuer and subject are the same name and the pair's own private key signs, so the
    // certificate is self-signed. The serial number is the current time in milliseconds. Validity
    // starts 60000 ms before now and ends 365 days later, 31,536,000,000 ms. That value needs the
    // long literal 365L because it exceeds the int maximum of 2,147,483,647.
    X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
        BigInteger.valueOf(now), new Date(now - 60000L), new Date(now + 365L * 24 * 3600 * 1000), name, keys.getPublic())
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    // The chain holds only this one certificate.
    return new KeyStore.PrivateKeyEntry(keys.getPrivate(), new Certificate[] {certificate});
  }

  /**
   * An assertion as an identity provider issues it for the Web SSO profile: issuer, the user as
   * name ID with a bearer confirmation, valid from now for the given seconds for the audience, an
   * authentication statement and the groups in the attribute "Groups".
   */
  public static Assertion assertion(String issuer, String user, String audience, int validSeconds, String... groups) {
    XMLObjectBuilderFactory f = Configuration.getBuilderFactory();
    Assertion a = (Assertion) f.getBuilder(Assertion.DEFAULT_ELEMENT_NAME).buildObject(Assertion.DEFAULT_ELEMENT_NAME);
    // One instant serves as the issue time, the conditions base and the authentication instant, so
    // all three agree.
    DateTime now = new DateTime();
    // The ID starts with an underscore because an XML ID must not begin with a digit, and a UUID
    // can.
    a.setID("_" + UUID.randomUUID());
    a.setIssueInstant(now);
    Issuer i = (Issuer) f.getBuilder(Issuer.DEFAULT_ELEMENT_NAME).buildObject(Issuer.DEFAULT_ELEMENT_NAME);
    i.setValue(issuer);
    a.setIssuer(i);
    Subject subject = (Subject) f.getBuilder(Subject.DEFAULT_ELEMENT_NAME).buildObject(Subject.DEFAULT_ELEMENT_NAME);
    NameID name = (NameID) f.getBuilder(NameID.DEFAULT_ELEMENT_NAME).buildObject(NameID.DEFAULT_ELEMENT_NAME);
    name.setValue(user);
    subject.setNameID(name);
    SubjectConfirmation confirmation = (SubjectConfirmation) f.getBuilder(SubjectConfirmation.DEFAULT_ELEMENT_NAME)
        .buildObject(SubjectConfirmation.DEFAULT_ELEMENT_NAME);
    // A bearer confirmation carries no further proof of the subject.
    confirmation.setMethod("urn:oasis:names:tc:SAML:2.0:cm:bearer");
    subject.getSubjectConfirmations().add(confirmation);
    a.setSubject(subject);
    Conditions conditions = (Conditions) f.getBuilder(Conditions.DEFAULT_ELEMENT_NAME).buildObject(Conditions.DEFAULT_ELEMENT_NAME);
    // The window opens 5 seconds before now and closes validSeconds after it, so 300 gives 305
    // seconds in all.
    conditions.setNotBefore(now.minusSeconds(5));
    conditions.setNotOnOrAfter(now.plusSeconds(validSeconds));
    AudienceRestriction restriction = (AudienceRestriction) f.getBuilder(AudienceRestriction.DEFAULT_ELEMENT_NAME)
        .buildObject(AudienceRestriction.DEFAULT_ELEMENT_NAME);
    Audience audienceElement = (Audience) f.getBuilder(Audience.DEFAULT_ELEMENT_NAME).buildObject(Audience.DEFAULT_ELEMENT_NAME);
    // There is a single audience, in a single restriction.
    audienceElement.setAudienceURI(audience);
    restriction.getAudiences().add(audienceElement);
    conditions.getAudienceRestrictions().add(restriction);
    a.setConditions(conditions);
    AuthnStatement authn = (AuthnStatement) f.getBuilder(AuthnStatement.DEFAULT_ELEMENT_NAME).buildObject(AuthnStatement.DEFAULT_ELEMENT_NAME);
    authn.setAuthnInstant(now);
    a.getAuthnStatements().add(authn);
    AttributeStatement statement = (AttributeStatement) f.getBuilder(AttributeStatement.DEFAULT_ELEMENT_NAME)
        .buildObject(AttributeStatement.DEFAULT_ELEMENT_NAME);
    Attribute attribute = (Attribute) f.getBuilder(Attribute.DEFAULT_ELEMENT_NAME).buildObject(Attribute.DEFAULT_ELEMENT_NAME);
    attribute.setName("Groups");
    attribute.setNameFormat(Attribute.BASIC);
    // Each group becomes its own xs:string AttributeValue. With no groups, the Groups attribute is
    // still added, with no values.
    for (String g : groups) {
      XSString value = (XSString) f.getBuilder(XSString.TYPE_NAME).buildObject(AttributeValue.DEFAULT_ELEMENT_NAME, XSString.TYPE_NAME);
      value.setValue(g);
      attribute.getAttributeValues().add(value);
    }
    statement.getAttributes().add(attribute);
    a.getAttributeStatements().add(statement);
    // Returned unsigned; sign adds the signature.
    return a;
  }

  /** The assertion signed with the key, its certificate in the signature, as XML. */
  public static String sign(Assertion assertion, KeyStore.PrivateKeyEntry key) throws Exception {
    // Signs the assertion in place, with the key entry's certificate as the only certificate in
    // the signature.
    SAML2Utils.signSamlObject(key.getPrivateKey(), assertion, Arrays.asList(key.getCertificate()));
    // The XML is taken from the assertion's DOM after signing, so the output carries the
    // signature.
    return SAML2Utils.outputXml(assertion.getDOM());
  }
}
