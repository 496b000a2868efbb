/*
 * Exercises the SAML 2.0 identity asserter from start to finish, along with the security helper's
 * partner registry. Before each test, the asserter is initialized with the host bean, and the
 * helper obtained for that same bean registers one identity provider partner. The partner requires
 * signed assertions and processes attributes. Tests pass signed assertion XML or DOM with a
 * context that names the partner and the local entity ID. They then check the user and groups
 * returned, or each rejection and its logger message. They also cover one-time use under both
 * cache settings, live name-mapper updates, certificate file reading and metadata import. The key
 * pair is made once and shared, while the bean, asserter and context are rebuilt for each test
 * because JUnit creates a new instance per test method.
 */
package com.bea.security.saml2.providers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.servlet.SAML2NoAuthCheckFilter;
import com.bea.security.saml2.util.SAML2Utils;

import examples.SAML2Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opensaml.saml2.core.Assertion;

import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.SAMLIACallbackHandler;
import weblogic.security.service.ContextElement;
import weblogic.security.spi.IdentityAssertionException;

class SAML2IdentityAsserterTest {
  static final String IDP = "https://idp.example.com/saml2";
  static final String SP = "https://sp.example.com/saml2";
  /**
   * Generated once for the class. Its certificate becomes the partner's SSO signing certificate,
   * and its private key signs each assertion built by signed, so those assertions verify.
   */
  static KeyStore.PrivateKeyEntry idpKey;

  SAML2Host.IdentityAsserterBean bean = new SAML2Host.IdentityAsserterBean();
  SAML2IdentityAsserterProviderImpl asserter = new SAML2IdentityAsserterProviderImpl();
  SAML2SecurityHelperInt helper;
  /**
   * Holds the partner name and local entity ID added in start. A test that needs more elements
   * adds them here before asserting.
   */
  SAMLContextHandler context = new SAMLContextHandler();

  /** Upper-cases the asserted name. */
  public static class UpperCaseMapper implements SAML2IdentityAsserterNameMapper {
    /**
     * Ignores the context handler and upper-cases the name taken from the info, which lets the
     * live-update test see the mapper take effect.
     */
    public String mapNameInfo(SAML2NameMapperInfo info, weblogic.security.service.ContextHandler handler) {
      return info.getName().toUpperCase();
    }
  }

  @BeforeAll
  static void keys() throws Exception {
    idpKey = SAML2Host.keyAndCertificate("idp.example.com");
  }

  @BeforeEach
  void start() throws Exception {
    // The bean is the shared configuration. The asserter reads it here, and the helper below is
    // obtained for the same bean, so partner changes made through the helper change what the
    // asserter accepts.
    asserter.initialize(bean, new SAML2Host.Services(null));
    helper = SAML2SecurityHelperFactory.getInstance(bean);
    WebSSOIdPPartner idp = helper.newWebSSOIdPPartner();
    idp.setName("idp");
    idp.setEntityID(IDP);
    idp.setEnabled(true);
    // The unsigned-rejection test relies on the signing requirement, and the group test relies on
    // attribute processing; groupsOnlyWhenPartnerProcessesAttributes switches the latter off.
    idp.setWantAssertionsSigned(true);
    idp.setProcessAttributes(true);
    idp.setSSOSigningCert((java.security.cert.X509Certificate) idpKey.getCertificate());
    helper.addIdPPartner(idp);
    // The asserter finds the partner through this name; an empty context fails with a message
    // naming PartnerName. The entity ID is the audience that signed assertions carry.
    context.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "idp"));
    context.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", SP));
  }

  /**
   * Asserts a string token of type SAML2.Assertion and casts the result to the callback handler
   * that exposes user name and groups.
   */
  SAMLIACallbackHandler assertXml(String xml) throws IdentityAssertionException {
    return (SAMLIACallbackHandler) asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion", xml, context);
  }

  /**
   * Builds an assertion for one fixed subject with two group values and the given lifetime in
   * seconds, then signs it with the partner key. A negative lifetime such as -10 yields one that
   * is rejected as past NotOnOrAfter.
   */
  String signed(String issuer, String audience, int seconds) throws Exception {
    return SAML2Host.sign(SAML2Host.assertion(issuer, "alice", audience, seconds, "staff", "admins"), idpKey);
  }

  @Test
  void signedAssertionOfPartnerGivesUserAndGroups() throws Exception {
    SAMLIACallbackHandler identity = assertXml(signed(IDP, SP, 300));
    assertEquals("alice", identity.getUserName());
    // Groups come back in the order the attribute values were built.
    assertEquals(Arrays.asList("staff", "admins"), identity.getGroups());

    Assertion assertion = SAML2Host.assertion(IDP, "bob", SP, 300);
    SAML2Host.sign(assertion, idpKey);
    // The DOM token type takes the signed element itself instead of serialized XML.
    identity = (SAMLIACallbackHandler) asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion.DOM", assertion.getDOM(), context);
    assertEquals("bob", identity.getUserName());
    // The asserter also supplies servlet authentication filters, and the first is expected to be
    // the no-auth-check filter.
    assertTrue(asserter.getServletAuthenticationFilters()[0] instanceof SAML2NoAuthCheckFilter);
  }

  @Test
  void groupsOnlyWhenPartnerProcessesAttributes() throws Exception {
    IdPPartner idp = helper.getIdPPartner("idp");
    idp.setProcessAttributes(false);
    // A fetched partner is a value to edit; updateIdPPartner writes the change back so the next
    // assertion sees it.
    helper.updateIdPPartner(idp);
    assertNull(assertXml(signed(IDP, SP, 300)).getGroups());
  }

  @Test
  void checksRejectAssertions() throws Exception {
    // Marshalled without a signature, so the partner's WantAssertionsSigned setting rejects it.
    String unsigned = SAML2Utils.outputXml(SAML2Utils.marshall(SAML2Host.assertion(IDP, "alice", SP, 300)));
    assertEquals(Saml2Logger.getIAAssertionNotSigned(), assertThrows(IdentityAssertionException.class, () -> assertXml(unsigned)).getMessage());
    // Signed with the right key but issued by an entity other than the registered partner.
    assertEquals(Saml2Logger.getInvalidIssuer("Assertion", "https://other.example.com"),
        assertThrows(IdentityAssertionException.class, () -> assertXml(signed("https://other.example.com", SP, 300))).getMessage());
    // A lifetime of -10 seconds places NotOnOrAfter in the past.
    assertEquals(Saml2Logger.getIAInvaildNotOnOrAfter("NotOnOrAfter"),
        assertThrows(IdentityAssertionException.class, () -> assertXml(signed(IDP, SP, -10))).getMessage());
    // The audience differs from the SP entity ID placed in the context.
    assertEquals(Saml2Logger.getIAInvaildAudience(),
        assertThrows(IdentityAssertionException.class, () -> assertXml(signed(IDP, "https://elsewhere.example.com", 300))).getMessage());
    // A fresh context carries no partner name, and the error message mentions the missing
    // PartnerName element.
    assertTrue(assertThrows(IdentityAssertionException.class, () -> asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion",
        signed(IDP, SP, 300), new SAMLContextHandler())).getMessage().contains("PartnerName"));
    // Rewriting the subject text after signing keeps the XML well formed but breaks the signature
    // check.
    String tampered = signed(IDP, SP, 300).replace(">alice<", ">mallory<");
    assertEquals(Saml2Logger.getIAInvalidSignature(), assertThrows(IdentityAssertionException.class, () -> assertXml(tampered)).getMessage());
  }

  @Test
  void oneTimeUseAssertionIsRejectedTheSecondTime() throws Exception {
    // Turns on one-use enforcement for this context, so asserting the same XML a second time must
    // fail.
    context.addElement(new ContextElement("com.bea.contextelement.saml2.OneUsePolicyApplies", Boolean.TRUE));
    String xml = signed(IDP, SP, 300);
    assertEquals("alice", assertXml(xml).getUserName());
    assertTrue(assertThrows(IdentityAssertionException.class, () -> assertXml(xml)).getMessage().endsWith("has already been used."));
    // After the bean switches to the replicated cache, a freshly signed assertion goes through the
    // same accept-once, reject-twice cycle, so both cache settings enforce one-time use.
    bean.update("ReplicatedCacheEnabled", Boolean.TRUE);
    String stored = signed(IDP, SP, 300);
    assertEquals("alice", assertXml(stored).getUserName());
    assertThrows(IdentityAssertionException.class, () -> assertXml(stored));
  }

  @Test
  void nameMapperIsUpdatedLiveAndAnUnknownClassIsRejected() throws Exception {
    // The bean update takes effect on the next assertion without reinitializing the asserter.
    bean.update("NameMapperClassName", UpperCaseMapper.class.getName());
    assertEquals("ALICE", assertXml(signed(IDP, SP, 300)).getUserName());
    // A class name that can't be loaded is refused by the bean update itself, and the earlier
    // mapper class name stays set.
    assertEquals(Saml2Logger.getSAML2InvalidNameMapperClassName("no.such.Mapper"),
        assertThrows(BeanUpdateRejectedException.class, () -> bean.update("NameMapperClassName", "no.such.Mapper")).getMessage());
    assertEquals(UpperCaseMapper.class.getName(), bean.getNameMapperClassName());
  }

  @Test
  void registryManagement(@TempDir Path dir) throws Exception {
    // Listing returns a cursor string that the caller checks with listHaveCurrent, moves with
    // listAdvance and ends with listClose. Here the pattern i* matches just the one registered
    // partner.
    String cursor = helper.listIdPPartners("i*", 0);
    assertTrue(helper.listHaveCurrent(cursor));
    assertEquals("idp", helper.listGetCurrentName(cursor));
    helper.listAdvance(cursor);
    assertFalse(helper.listHaveCurrent(cursor));
    helper.listClose(cursor);
    // A pattern that matches no partner gives a cursor with no current entry.
    assertFalse(helper.listHaveCurrent(helper.listIdPPartners("x*", 0)));

    assertTrue(helper.idPPartnerExists("idp"));
    // Adding a name that is already registered throws instead of overwriting.
    assertThrows(AlreadyExistsException.class, () -> helper.addIdPPartner(helper.getIdPPartner("idp")));
    IdPPartner renamed = helper.getIdPPartner("idp");
    renamed.setName("other");
    // Updating with a name other than a registered one fails with InvalidParameterException rather
    // than renaming or creating a partner.
    assertThrows(InvalidParameterException.class, () -> helper.updateIdPPartner(renamed));
    WebSSOIdPPartner idp = (WebSSOIdPPartner) helper.getIdPPartner("idp");
    idp.setRedirectURIs(new String[] {"/app/*"});
    helper.updateIdPPartner(idp);
    assertArrayEquals(new String[] {"/app/*"}, ((WebSSOIdPPartner) helper.getIdPPartner("idp")).getRedirectURIs());
    // a service provider partner of the same name keeps its own endpoints
    WebSSOSPPartner sp = helper.newWebSSOSPPartner();
    sp.setName("idp");
    sp.setEntityID(SP);
    sp.setArtifactResolutionService(new IndexedEndpoint[] {helper.newIndexedEndpoint()});
    helper.addSPPartner(sp);
    assertNull(((WebSSOIdPPartner) helper.getIdPPartner("idp")).getArtifactResolutionService());
    // Removing the IdP partner leaves the same-named SP partner and its single endpoint in place.
    // Afterwards, both lookup and a second removal of the IdP name throw NotFoundException.
    helper.removeIdPPartner("idp");
    assertEquals(1, ((WebSSOSPPartner) helper.getSPPartner("idp")).getArtifactResolutionService().length);
    assertFalse(helper.idPPartnerExists("idp"));
    assertThrows(NotFoundException.class, () -> helper.getIdPPartner("idp"));
    assertThrows(NotFoundException.class, () -> helper.removeIdPPartner("idp"));

    File cert = dir.resolve("idp.pem").toFile();
    // The MIME encoder wraps base64 at 76 characters per line, as PEM expects, and the certificate
    // read back must equal the original.
    String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(idpKey.getCertificate().getEncoded())
        + "\n-----END CERTIFICATE-----\n";
    Files.write(cert.toPath(), pem.getBytes("US-ASCII"));
    assertEquals(idpKey.getCertificate(), helper.readCertificateFromFile(cert.getPath()));
    // A path with no file behind it is reported as an invalid parameter.
    assertThrows(InvalidParameterException.class, () -> helper.readCertificateFromFile(dir.resolve("none").toString()));

    File metadata = dir.resolve("idp.xml").toFile();
    // Minimal IdP metadata: one IDP SSO descriptor holding a signing key descriptor with the
    // partner certificate and one HTTP-POST single sign-on endpoint.
    Files.write(metadata.toPath(), ("<md:EntityDescriptor xmlns:md=\"urn:oasis:names:tc:SAML:2.0:metadata\""
        + " xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" entityID=\"" + IDP + "\">"
        + "<md:IDPSSODescriptor protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\" WantAuthnRequestsSigned=\"true\">"
        + "<md:KeyDescriptor use=\"signing\"><ds:KeyInfo><ds:X509Data><ds:X509Certificate>"
        + Base64.getEncoder().encodeToString(idpKey.getCertificate().getEncoded())
        + "</ds:X509Certificate></ds:X509Data></ds:KeyInfo></md:KeyDescriptor>"
        + "<md:SingleSignOnService Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST\" Location=\"https://idp.example.com/sso\"/>"
        + "</md:IDPSSODescriptor></md:EntityDescriptor>").getBytes("UTF-8"));
    // Each metadata field is checked on the returned partner: the entity ID, the
    // WantAuthnRequestsSigned flag, the endpoint location and the signing certificate.
    WebSSOIdPPartner consumed = (WebSSOIdPPartner) helper.consumeIdPPartnerMetadata(metadata.getPath());
    assertEquals(IDP, consumed.getEntityID());
    assertTrue(consumed.isWantAuthnRequestsSigned());
    assertEquals("https://idp.example.com/sso", consumed.getSingleSignOnService()[0].getLocation());
    assertEquals(idpKey.getCertificate(), consumed.getSSOSigningCert());
    // The file has no service provider descriptor, so reading it as SP metadata fails.
    assertThrows(InvalidParameterException.class, () -> helper.consumeSPPartnerMetadata(metadata.getPath()));

    // a key descriptor without a use serves signing too
    Files.write(metadata.toPath(), Files.readString(metadata.toPath()).replace(" use=\"signing\"", "").getBytes("UTF-8"));
    assertEquals(idpKey.getCertificate(), ((WebSSOIdPPartner) helper.consumeIdPPartnerMetadata(metadata.getPath())).getSSOSigningCert());
  }
}
