/*
 * Exercises SAML2CredentialMapperProviderImpl as an identity provider that issues SAML 2.0
 * assertions for partners in its registry. start() gives the mapper a key service holding a
 * signing key, registers a Web SSO service-provider partner named sp, and builds a subject with
 * user carol and group staff, plus a context naming that partner. asserter() builds a
 * SAML2IdentityAsserterProviderImpl on the same services, with an IdP partner that trusts the key,
 * so issued assertions are checked end to end. Other tests cover credential caching, rejected
 * partners and types, key-setting updates validated against the key service, and SP partner
 * management including metadata import.
 */
package com.bea.security.saml2.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.util.SAML2Utils;

import examples.SAML2Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.saml.SAMLIACallbackHandler;
import weblogic.security.service.ContextElement;

class SAML2CredentialMapperTest {
  static final String IDP = "https://idp.example.com/saml2";
  static final String SP = "https://sp.example.com/saml2";
  /**
   * Signing key and certificate, made once for all tests; the mapper signs with the key and the
   * asserter's IdP partner trusts the certificate.
   */
  static KeyStore.PrivateKeyEntry key;

  /**
   * Static so that keys() and every test share one directory; start() writes keys.p12 into it.
   */
  @TempDir
  static Path dir;

  /**
   * Shared by the mapper and asserter(), so both see the same key service.
   */
  SAML2Host.Services services = new SAML2Host.Services(null);
  SAML2Host.CredentialMapperBean bean = new SAML2Host.CredentialMapperBean();
  SAML2CredentialMapperProviderImpl mapper = new SAML2CredentialMapperProviderImpl();
  SAML2SecurityHelperInt helper;
  /**
   * Request context for the sp partner, filled by start(); the mapper adds the issued assertion's
   * ID to it.
   */
  SAMLContextHandler context = new SAMLContextHandler();
  Subject subject = new Subject();

  @BeforeAll
  static void keys() throws Exception {
    key = SAML2Host.keyAndCertificate("idp.example.com");
  }

  @BeforeEach
  void start() throws Exception {
    // Stores the key under alias signing with pass phrase changeit, the values
    // keyUpdateIsCheckedAgainstTheKeyService later applies.
    services.setSAMLKeyService(SAML2Host.keyService(new File(dir.toFile(), "keys.p12"), "signing", key, "changeit".toCharArray()));
    // GenerateAttributes here, together with ProcessAttributes on the asserter's IdP partner, is
    // the setup under which the staff group is expected to reach the asserter.
    bean.set("IssuerURI", IDP).set("DefaultTimeToLive", 300).set("CredCacheSize", 10).set("GenerateAttributes", true);
    mapper.initialize(bean, services);
    helper = SAML2SecurityHelperFactory.getInstance(bean);
    WebSSOSPPartner sp = helper.newWebSSOSPPartner();
    sp.setName("sp");
    sp.setEntityID(SP);
    sp.setEnabled(true);
    // Signed assertions, matching WantAssertionsSigned on the IdP partner that asserter()
    // registers.
    sp.setWantAssertionsSigned(true);
    sp.setKeyinfoIncluded(true);
    helper.addSPPartner(sp);
    subject.getPrincipals().add(new WLSUserImpl("carol"));
    subject.getPrincipals().add(new WLSGroupImpl("staff"));
    // PartnerName selects the registry partner; EntityID holds the local side's own ID, which is
    // IDP here and SP in asserterContext().
    context.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "sp"));
    context.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", IDP));
  }

  SAML2IdentityAsserterProviderImpl asserter() throws Exception {
    // Uses its own bean, so its registry is separate from the mapper's while it shares the same
    // services.
    SAML2Host.IdentityAsserterBean asserterBean = new SAML2Host.IdentityAsserterBean();
    SAML2IdentityAsserterProviderImpl asserter = new SAML2IdentityAsserterProviderImpl();
    asserter.initialize(asserterBean, services);
    WebSSOIdPPartner idp = SAML2SecurityHelperFactory.getInstance(asserterBean).newWebSSOIdPPartner();
    idp.setName("idp");
    idp.setEntityID(IDP);
    idp.setEnabled(true);
    idp.setWantAssertionsSigned(true);
    idp.setProcessAttributes(true);
    // Trusts the certificate of the mapper's signing key, so signatures the mapper makes can be
    // verified here.
    idp.setSSOSigningCert((X509Certificate) key.getCertificate());
    SAML2SecurityHelperFactory.getInstance(asserterBean).addIdPPartner(idp);
    return asserter;
  }

  SAMLContextHandler asserterContext() {
    SAMLContextHandler c = new SAMLContextHandler();
    c.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "idp"));
    c.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", SP));
    return c;
  }

  @Test
  void issuedAssertionIsAcceptedByTheIdentityAsserter() throws Exception {
    // getCredentials returns an array; its first element is the SAML2AssertionCredential issued
    // for the subject.
    SAML2AssertionCredential credential = (SAML2AssertionCredential) mapper.getCredentialProvider().getCredentials(subject, subject, null,
        context, "SAML2.Assertion")[0];
    assertEquals("1.3.6.1.4.1.4602.3.1", credential.getMechType());
    String xml = new String(credential.getCredentialData(), StandardCharsets.UTF_8);
    // The assertion ID the mapper put into the request context matches the ID parsed from the
    // issued XML.
    assertEquals(SAML2Utils.createAssertion(xml).getID(), context.getValue("com.bea.contextelement.saml.AssertionID"));
    SAMLIACallbackHandler identity = (SAMLIACallbackHandler) asserter().getIdentityAsserter().assertIdentity("SAML2.Assertion", xml,
        asserterContext());
    assertEquals("carol", identity.getUserName());
    assertEquals(Arrays.asList("staff"), identity.getGroups());
  }

  @Test
  void domFormForAUserName() throws Exception {
    // With a name string as the second argument, the asserted user is bob rather than carol from
    // the subject; the DOM type yields an Element that the asserter takes directly.
    Element element = (Element) mapper.getCredentialProvider().getCredential(subject, "bob", null, context, "SAML2.Assertion.DOM");
    SAMLIACallbackHandler identity = (SAMLIACallbackHandler) asserter().getIdentityAsserter().assertIdentity("SAML2.Assertion.DOM", element,
        asserterContext());
    assertEquals("bob", identity.getUserName());
  }

  @Test
  void cachedCredentialOnlyWhenRequestedForAWebServicesPartner() throws Exception {
    WSSSPPartner wss = helper.newWSSSPPartner();
    wss.setName("wss");
    wss.setEnabled(true);
    wss.setConfirmationMethod(SAML2Utils.SENDER_VOUCHES);
    helper.addSPPartner(wss);
    // Without CachingRequested, each call builds a new credential object.
    Object first = mapper.getCredentialProvider().getCredential(subject, "bob", null, wssContext(false), "SAML2.Assertion");
    assertNotNull(first);
    assertNotSame(first, mapper.getCredentialProvider().getCredential(subject, "bob", null, wssContext(false), "SAML2.Assertion"));
    // With CachingRequested, the same user gets back the same object, while a different user gets
    // a different one.
    first = mapper.getCredentialProvider().getCredential(subject, "bob", null, wssContext(true), "SAML2.Assertion");
    assertSame(first, mapper.getCredentialProvider().getCredential(subject, "bob", null, wssContext(true), "SAML2.Assertion"));
    assertNotSame(first, mapper.getCredentialProvider().getCredential(subject, "eve", null, wssContext(true), "SAML2.Assertion"));
  }

  /** A request's context: each request has its own, to which the mapper adds the assertion ID. */
  static SAMLContextHandler wssContext(boolean caching) {
    SAMLContextHandler c = new SAMLContextHandler();
    c.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "wss"));
    // The element is added only when caching is wanted; leaving it out, not setting FALSE, is the
    // non-caching case here.
    if (caching) {
      c.addElement(new ContextElement("com.bea.contextelement.saml.CachingRequested", Boolean.TRUE));
    }
    return c;
  }

  @Test
  void noCredentialForUnknownPartnerOrType() throws Exception {
    SAMLContextHandler c = new SAMLContextHandler();
    c.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "nobody"));
    // An unknown partner name and an unsupported credential type both give null rather than an
    // exception.
    assertNull(mapper.getCredentialProvider().getCredential(subject, "bob", null, c, "SAML2.Assertion"));
    assertNull(mapper.getCredentialProvider().getCredential(subject, "bob", null, context, "Password"));
    SPPartner sp = helper.getSPPartner("sp");
    // After the partner is disabled and saved, the mapper issues nothing for it.
    sp.setEnabled(false);
    helper.updateSPPartner(sp);
    assertNull(mapper.getCredentialProvider().getCredential(subject, "bob", null, context, "SAML2.Assertion"));
  }

  @Test
  void keyUpdateIsCheckedAgainstTheKeyService() throws Exception {
    // An alias the key service does not hold is rejected with BeanUpdateRejectedException.
    assertThrows(BeanUpdateRejectedException.class, () -> bean.update("SigningKeyAlias", "missing"));
    // With the pass phrase of keys.p12 in place, the signing alias is accepted; a wrong pass
    // phrase set after that is rejected.
    bean.update("SigningKeyPassPhrase", "changeit");
    bean.update("SigningKeyAlias", "signing");
    assertThrows(BeanUpdateRejectedException.class, () -> bean.update("SigningKeyPassPhrase", "wrong"));
    // The mapper still issues credentials after the rejected updates.
    assertNotNull(mapper.getCredentialProvider().getCredential(subject, "bob", null, context, "SAML2.Assertion"));
  }

  @Test
  void serviceProviderPartnerManagement() throws Exception {
    assertTrue(helper.spPartnerExists("sp"));
    // listSPPartners takes a name pattern and a count and returns a cursor that listGetCurrentName
    // reads.
    String cursor = helper.listSPPartners("*", 1);
    assertEquals("sp", helper.listGetCurrentName(cursor));
    WebSSOSPPartner sp = (WebSSOSPPartner) helper.getSPPartner("sp");
    sp.setAudienceURIs(new String[] {"target:*:https://app.example.com/"});
    helper.updateSPPartner(sp);
    assertEquals("target:*:https://app.example.com/", helper.getSPPartner("sp").getAudienceURIs()[0]);
    // Removing sp leaves the registry without it before the metadata is consumed.
    helper.removeSPPartner("sp");
    assertFalse(helper.spPartnerExists("sp"));

    File metadata = dir.resolve("sp.xml").toFile();
    // Minimal SP metadata: one SPSSODescriptor with AuthnRequestsSigned, WantAssertionsSigned and
    // one default POST assertion consumer service.
    Files.write(metadata.toPath(), ("<md:EntityDescriptor xmlns:md=\"urn:oasis:names:tc:SAML:2.0:metadata\" entityID=\"" + SP + "\">"
        + "<md:SPSSODescriptor protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\" AuthnRequestsSigned=\"true\""
        + " WantAssertionsSigned=\"true\"><md:AssertionConsumerService index=\"0\" isDefault=\"true\""
        + " Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\" Location=\"https://sp.example.com/acs\"/>"
        + "</md:SPSSODescriptor></md:EntityDescriptor>").getBytes(StandardCharsets.UTF_8));
    WebSSOSPPartner consumed = (WebSSOSPPartner) helper.consumeSPPartnerMetadata(metadata.getPath());
    assertEquals(SP, consumed.getEntityID());
    // AuthnRequestsSigned in the metadata becomes isWantAuthnRequestsSigned on the partner.
    assertTrue(consumed.isWantAuthnRequestsSigned() && consumed.isWantAssertionsSigned());
    assertTrue(consumed.getAssertionConsumerService()[0].isDefault());
    assertEquals("https://sp.example.com/acs", consumed.getAssertionConsumerService()[0].getLocation());
    // The consumed partner is given a registry name before addSPPartner.
    consumed.setName("fromMetadata");
    helper.addSPPartner(consumed);
    assertEquals("https://sp.example.com/acs", ((WebSSOSPPartner) helper.getSPPartner("fromMetadata")).getAssertionConsumerService()[0].getLocation());
    // The same file has no IdP descriptor, and consuming it as IdP metadata throws
    // InvalidParameterException.
    assertThrows(InvalidParameterException.class, () -> helper.consumeIdPPartnerMetadata(metadata.getPath()));
  }
}
