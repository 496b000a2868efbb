/*
 * Drives the SAML 2.0 identity asserter and credential mapper through one services object, whose
 * key service holds a single generated key, idpKey. That key's certificate is registered on the
 * identity provider partner exampleIdP, so assertions signed with it can be asserted back, whether
 * built here or issued by the mapper. The asserter is initialized before its bean is handed to the
 * management helper. Partners are added before any context handler names them. Files go into the
 * directory given as the first argument.
 */
package examples;

import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.security.saml2.providers.PartnerImportExportHelper;
import com.bea.security.saml2.providers.SAML2AssertionCredential;
import com.bea.security.saml2.providers.SAML2CredentialMapperProviderImpl;
import com.bea.security.saml2.providers.SAML2IdentityAsserterProviderImpl;
import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.security.auth.Subject;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.providers.saml.SAMLIACallbackHandler;
import weblogic.security.service.ContextElement;

/**
 * Runs the SAML 2.0 providers as the security framework does. The identity asserter: it starts
 * with its configuration bean and the common services, an identity provider partner is registered
 * with its signing certificate through the management helper, and a signed assertion of that
 * partner is asserted, printing the user and groups it maps to. The credential mapper: it starts
 * with a signing key in a keystore, a service provider partner is registered, and it issues a
 * signed assertion for an authenticated subject, which the identity asserter then accepts. Last,
 * the partners are exported as XML and as an LDIF template.
 * Argument: the directory to write the certificate, keystore and exports into (default: the current one).
 */
public class SAML2Example {
  /**
   * Entity ID of the identity provider side; it is the issuer of the built assertion and the
   * credential mapper's IssuerURI.
   */
  static final String IDP = "https://idp.example.com/saml2";
  /**
   * Entity ID of the service provider side; it is the audience of the built assertion and the
   * EntityID in the asserter's context.
   */
  static final String SP = "https://sp.example.com/saml2";

  public static void main(String[] args) throws Exception {
    // log4j writes to the console at WARN, so library info and debug lines are hidden.
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.WARN);
    // mkdirs does nothing when the directory already exists, and files written into it later
    // replace those of an earlier run.
    File dir = new File(args.length > 0 ? args[0] : ".");
    dir.mkdirs();
    // Null means no LDIF template directory. The same services object is handed to both providers,
    // so both see the key service set below.
    SAML2Host.Services services = new SAML2Host.Services(null);
    KeyStore.PrivateKeyEntry idpKey = SAML2Host.keyAndCertificate("idp.example.com");
    char[] password = "changeit".toCharArray();
    // The key service is set on the shared services before either provider is initialized with
    // them.
    services.setSAMLKeyService(SAML2Host.keyService(new File(dir, "saml-keys.p12"), "saml2signing", idpKey, password));

    SAML2Host.IdentityAsserterBean asserterBean = new SAML2Host.IdentityAsserterBean();
    SAML2IdentityAsserterProviderImpl asserter = new SAML2IdentityAsserterProviderImpl();
    asserter.initialize(asserterBean, services);
    System.out.println("started: " + asserter.getDescription());

    // The helper reads the partner's certificate from a file, so the DER encoding of idpKey's
    // certificate is written out first.
    File certificate = new File(dir, "idp.der");
    try (FileOutputStream out = new FileOutputStream(certificate)) {
      out.write(idpKey.getCertificate().getEncoded());
    }
    // The helper is obtained from the asserter's bean after asserter.initialize, and the partners
    // added through it belong to that provider.
    SAML2SecurityHelperInt helper = SAML2SecurityHelperFactory.getInstance(asserterBean);
    WebSSOIdPPartner idp = helper.newWebSSOIdPPartner();
    idp.setName("exampleIdP");
    idp.setEntityID(IDP);
    idp.setEnabled(true);
    // With signed assertions required, an assertion from this partner must carry a signature that
    // checks against the certificate set next.
    idp.setWantAssertionsSigned(true);
    idp.setProcessAttributes(true);
    idp.setSSOSigningCert(helper.readCertificateFromFile(certificate.getPath()));
    helper.addIdPPartner(idp);
    System.out.println("identity provider partners: " + helper.listAllIdPPartners().size() + ", signing certificate "
        + ((WebSSOIdPPartner) helper.getIdPPartner("exampleIdP")).getSSOSigningCert().getSubjectX500Principal());

    // The assertion is for alice, issued by IDP for audience SP, valid for 300 seconds, with the
    // groups staff and admins, and signed with idpKey.
    String xml = SAML2Host.sign(SAML2Host.assertion(IDP, "alice", SP, 300, "staff", "admins"), idpKey);
    // The context names the registered partner and the entity ID; the returned callback handler
    // carries the mapped user and groups.
    SAMLIACallbackHandler identity = (SAMLIACallbackHandler) asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion", xml,
        asserterContext());
    System.out.println("asserted user: " + identity.getUserName() + ", groups: " + identity.getGroups());

    SAML2Host.CredentialMapperBean mapperBean = new SAML2Host.CredentialMapperBean();
    // The mapper issues as IDP, with a default time to live of 300, a credential cache size of 10
    // and GenerateAttributes turned on.
    mapperBean.set("IssuerURI", IDP).set("DefaultTimeToLive", 300).set("CredCacheSize", 10).set("GenerateAttributes", true);
    SAML2CredentialMapperProviderImpl mapper = new SAML2CredentialMapperProviderImpl();
    mapper.initialize(mapperBean, services);
    System.out.println("started: " + mapper.getDescription());
    SAML2SecurityHelperInt mapperHelper = SAML2SecurityHelperFactory.getInstance(mapperBean);
    WebSSOSPPartner sp = mapperHelper.newWebSSOSPPartner();
    sp.setName("exampleSP");
    sp.setEntityID(SP);
    sp.setEnabled(true);
    sp.setWantAssertionsSigned(true);
    sp.setKeyinfoIncluded(true);
    // exampleSP is named in the mapper's context handler below, so it has to be added before
    // getCredentials is called.
    mapperHelper.addSPPartner(sp);

    // carol, in group staff, is the subject the mapper turns into an assertion.
    Subject subject = new Subject();
    subject.getPrincipals().add(new WLSUserImpl("carol"));
    subject.getPrincipals().add(new WLSGroupImpl("staff"));
    SAMLContextHandler mapperContext = new SAMLContextHandler();
    mapperContext.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "exampleSP"));
    // PartnerName selects exampleSP, while EntityID is IDP, the same value as the mapper's
    // IssuerURI.
    mapperContext.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", IDP));
    Object[] credentials = mapper.getCredentialProvider().getCredentials(subject, subject, null, mapperContext, "SAML2.Assertion");
    // Only the first credential is used, cast to SAML2AssertionCredential.
    SAML2AssertionCredential credential = (SAML2AssertionCredential) credentials[0];
    // The assertion ID is read from the same context handler that was passed to getCredentials.
    System.out.println("issued assertion " + mapperContext.getValue("com.bea.contextelement.saml.AssertionID") + " ("
        + credential.getCredentialData().length + " bytes)");
    // The issued bytes are decoded as UTF-8 and asserted with a fresh asserter context; the only
    // key in the key service is idpKey, whose certificate the exampleIdP partner holds.
    identity = (SAMLIACallbackHandler) asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion",
        new String(credential.getCredentialData(), StandardCharsets.UTF_8), asserterContext());
    System.out.println("asserted user of the issued assertion: " + identity.getUserName() + ", groups: " + identity.getGroups());

    // The export helper gets the asserter's helper, and then that helper's identity provider
    // partners as an array.
    PartnerImportExportHelper export = new PartnerImportExportHelper(helper);
    export.setPartners((Partner[]) helper.listAllIdPPartners().toArray(new Partner[0]));
    File partners = new File(dir, "idp-partners.xml");
    File template = new File(dir, "SAML2IdentityAsserter.ldift");
    // The same partner set is written twice, once in the SAML2 format and once as an LDIF
    // template, each with empty properties.
    export.exportData("SAML2", partners.getPath(), new Properties(), true);
    export.exportData("LDIF Template", template.getPath(), new Properties(), true);
    System.out.println("exported the identity provider partners to " + partners + " and " + template);
    // The mapper is shut down before the asserter, the reverse of the order they started in.
    mapper.shutdown();
    asserter.shutdown();
  }

  /**
   * Each call makes a new handler, so each assertIdentity gets its own context. PartnerName
   * exampleIdP selects the registered partner, and EntityID is SP, the audience of the built
   * assertion.
   */
  static SAMLContextHandler asserterContext() {
    SAMLContextHandler context = new SAMLContextHandler();
    context.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "exampleIdP"));
    context.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", SP));
    return context;
  }
}
