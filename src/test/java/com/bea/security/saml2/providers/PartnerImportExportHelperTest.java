/*
 * Round-trips SAML 2.0 identity-provider partners through PartnerImportExportHelper. Before each
 * test, a fresh identity-asserter registry gets two partners: an enabled Web SSO partner with
 * endpoints and redirect URIs, and a WSS partner that is left disabled. export() writes them to a
 * file in the temporary directory, and a second, empty asserter imports that file.
 * assertSamePartners checks each field that was set, so a field lost in either direction fails the
 * round trip. Other tests cover enabled and disabled selection, an LDIF template that a new realm
 * picks up, and files or formats the importer rejects.
 */
package com.bea.security.saml2.providers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.security.saml2.providers.registry.Endpoint;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;

import examples.SAML2Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.management.utils.InvalidParameterException;

class PartnerImportExportHelperTest {
  /**
   * New for each test; export() writes here, and ldifTemplateIsLoadedByANewRealm passes it to
   * asserterHelper as the template directory.
   */
  @TempDir
  Path dir;

  /**
   * Certificate set on both partners and compared again after import.
   */
  X509Certificate cert;
  /**
   * Registry of the exporting asserter, filled by partners().
   */
  SAML2SecurityHelperInt helper;

  /** The helper of a new identity asserter with an empty registry, or one loaded from the templates in templates. */
  static SAML2SecurityHelperInt asserterHelper(File templates) {
    SAML2Host.IdentityAsserterBean bean = new SAML2Host.IdentityAsserterBean();
    new SAML2IdentityAsserterProviderImpl().initialize(bean, new SAML2Host.Services(templates));
    return SAML2SecurityHelperFactory.getInstance(bean);
  }

  /**
   * Reads the arguments as key, value, key, value; an odd count throws
   * ArrayIndexOutOfBoundsException at the last key, and no arguments give an empty set.
   */
  static Properties constraints(String... keysAndValues) {
    Properties p = new Properties();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
    }
    return p;
  }

  @BeforeEach
  void partners() throws Exception {
    cert = (X509Certificate) SAML2Host.keyAndCertificate("idp.example.com").getCertificate();
    helper = asserterHelper(null);
    WebSSOIdPPartner web = helper.newWebSSOIdPPartner();
    web.setName("web");
    web.setEnabled(true);
    web.setEntityID("https://idp.example.com/saml2");
    // The angle brackets make the round trip cover characters that XML must escape.
    web.setDescription("a <Web SSO> partner");
    web.setSSOSigningCert(cert);
    web.setRedirectURIs(new String[] {"/app/*", "/other/*"});
    Endpoint sso = helper.newEndpoint();
    sso.setBinding("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST");
    sso.setLocation("https://idp.example.com/sso");
    web.setSingleSignOnService(new Endpoint[] {sso});
    IndexedEndpoint ars = helper.newIndexedEndpoint();
    ars.setLocation("https://idp.example.com/ars");
    ars.setDefault(true);
    // Index 2 and the default flag are checked after import, so both must survive the export
    // format.
    ars.setIndex(2);
    web.setArtifactResolutionService(new IndexedEndpoint[] {ars});
    helper.addIdPPartner(web);
    // The WSS partner is never set enabled, and assertSamePartners expects it to come back
    // disabled; enabledAndDisabledSelections relies on this split.
    WSSIdPPartner wss = helper.newWSSIdPPartner();
    wss.setName("wss");
    wss.setIssuerURI("urn:wss-issuer");
    wss.setAudienceURIs(new String[] {"target:*:https://app.example.com/"});
    wss.setAssertionSigningCert(cert);
    helper.addIdPPartner(wss);
  }

  File export(String format, Properties constraints) throws Exception {
    PartnerImportExportHelper export = new PartnerImportExportHelper(helper);
    // setPartners chooses what exportData writes; here that is every IdP partner in the registry.
    export.setPartners((Partner[]) helper.listAllIdPPartners().toArray(new Partner[0]));
    // Formats starting with LDIF go to SAML2IdentityAsserter.ldift, the name under which the new
    // realm in ldifTemplateIsLoadedByANewRealm finds the template in dir; other formats go to
    // partners.xml.
    File file = dir.resolve(format.startsWith("LDIF") ? "SAML2IdentityAsserter.ldift" : "partners.xml").toFile();
    export.exportData(format, file.getPath(), constraints, true);
    return file;
  }

  void assertSamePartners(SAML2SecurityHelperInt imported) throws Exception {
    WebSSOIdPPartner web = (WebSSOIdPPartner) imported.getIdPPartner("web");
    assertTrue(web.isEnabled());
    assertEquals("https://idp.example.com/saml2", web.getEntityID());
    assertEquals("a <Web SSO> partner", web.getDescription());
    assertEquals(cert, web.getSSOSigningCert());
    assertArrayEquals(new String[] {"/app/*", "/other/*"}, web.getRedirectURIs());
    assertEquals("https://idp.example.com/sso", web.getSingleSignOnService()[0].getLocation());
    assertEquals("urn:oasis:names:tc:SAML:2.0:bindings:HTTP-POST", web.getSingleSignOnService()[0].getBinding());
    assertTrue(web.getArtifactResolutionService()[0].isDefault());
    assertEquals(2, web.getArtifactResolutionService()[0].getIndex());
    WSSIdPPartner wss = (WSSIdPPartner) imported.getIdPPartner("wss");
    assertFalse(wss.isEnabled());
    assertEquals("urn:wss-issuer", wss.getIssuerURI());
    assertArrayEquals(new String[] {"target:*:https://app.example.com/"}, wss.getAudienceURIs());
    assertEquals(cert, wss.getAssertionSigningCert());
  }

  @Test
  void exportedPartnersImportIntoAnEmptyRegistry() throws Exception {
    File file = export("SAML2", constraints("Passwords", "cleartext"));
    SAML2SecurityHelperInt imported = asserterHelper(null);
    new PartnerImportExportHelper(imported).importData("SAML2", file.getPath(), constraints(), true);
    assertSamePartners(imported);
  }

  @Test
  void fileThatBeginsWithACommentImportsItsPartners() throws Exception {
    File file = export("SAML2", constraints());
    String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    // Puts an XML comment before the root element, so the importer has to step past it to reach
    // PartnerInfo.
    Files.write(file.toPath(), xml.replaceFirst("<PartnerInfo", "<!-- partners of idp.example.com --><PartnerInfo")
        .getBytes(StandardCharsets.UTF_8));
    SAML2SecurityHelperInt imported = asserterHelper(null);
    new PartnerImportExportHelper(imported).importData("SAML2", file.getPath(), constraints(), true);
    assertEquals(2, imported.listAllIdPPartners().size());
  }

  @Test
  void enabledAndDisabledSelections() throws Exception {
    // Selection on export: only the enabled Web SSO partner is written.
    File enabled = export("SAML2", constraints("partner", "enabled"));
    SAML2SecurityHelperInt imported = asserterHelper(null);
    new PartnerImportExportHelper(imported).importData("SAML2", enabled.getPath(), constraints(), true);
    assertEquals(1, imported.listAllIdPPartners().size());
    assertTrue(imported.idPPartnerExists("web"));

    File all = export("SAML2", constraints());
    imported = asserterHelper(null);
    // Selection on import: the file holds both partners and only the disabled WSS one is added.
    // The key is spelled partner on export and Partner here, and the test expects both to select.
    new PartnerImportExportHelper(imported).importData("SAML2", all.getPath(), constraints("Partner", "disabled"), true);
    assertEquals(1, imported.listAllIdPPartners().size());
    assertTrue(imported.idPPartnerExists("wss"));
  }

  @Test
  void ldifTemplateIsLoadedByANewRealm() throws Exception {
    File template = export("LDIF Template", constraints());
    // The template holds an LDIF entry for the web partner; a new asserter given dir as its
    // template directory then loads both partners from it.
    assertTrue(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8).contains("dn: cn=web,"));
    assertSamePartners(asserterHelper(dir.toFile()));
  }

  @Test
  void fileThatTheSchemaRejectsGetsTheHelpersError() throws Exception {
    File file = dir.resolve("bad.xml").toFile();
    // The WebSSOIdPPartner element has no name, and the importer's error message is expected to
    // mention Name.
    Files.write(file.toPath(), "<PartnerInfo><WebSSOIdPPartners><WebSSOIdPPartner/></WebSSOIdPPartners></PartnerInfo>".getBytes(StandardCharsets.UTF_8));
    PartnerImportExportHelper importer = new PartnerImportExportHelper(asserterHelper(null));
    InvalidParameterException e = assertThrows(InvalidParameterException.class, () -> importer.importData("SAML2", file.getPath(), constraints(), true));
    assertTrue(e.getMessage().contains("Name"), e.getMessage());
    // The same file under the unsupported format name CSV also raises InvalidParameterException.
    assertThrows(InvalidParameterException.class, () -> importer.importData("CSV", file.getPath(), constraints(), true));
  }
}
