package examples;

import com.bea.common.security.saml2.helper.SAML2SecurityHelperFactory;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.common.security.saml2.utils.SAMLContextHandler;
import com.bea.security.saml2.providers.SAML2IdentityAsserterProviderImpl;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import weblogic.security.providers.saml.SAMLIACallbackHandler;
import weblogic.security.service.ContextElement;

/**
 * Runs the SAML 2.0 identity asserter as the security framework does: initializes it with its
 * configuration bean and the common services, registers an identity provider partner with its
 * signing certificate through the management helper, and asserts a signed assertion of that
 * partner, printing the user and groups it maps to.
 * Argument: the directory to write the partner's certificate into (default: the current one).
 */
public class SAML2Example {

  public static void main(String[] args) throws Exception {
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.WARN);
    File dir = new File(args.length > 0 ? args[0] : ".");
    dir.mkdirs();
    SAML2Host.Services services = new SAML2Host.Services(null);
    SAML2Host.IdentityAsserterBean asserterBean = new SAML2Host.IdentityAsserterBean();
    SAML2IdentityAsserterProviderImpl asserter = new SAML2IdentityAsserterProviderImpl();
    asserter.initialize(asserterBean, services);
    System.out.println("started: " + asserter.getDescription());

    KeyStore.PrivateKeyEntry idpKey = SAML2Host.keyAndCertificate("idp.example.com");
    File certificate = new File(dir, "idp.der");
    try (FileOutputStream out = new FileOutputStream(certificate)) {
      out.write(idpKey.getCertificate().getEncoded());
    }
    SAML2SecurityHelperInt helper = SAML2SecurityHelperFactory.getInstance(asserterBean);
    WebSSOIdPPartner idp = helper.newWebSSOIdPPartner();
    idp.setName("exampleIdP");
    idp.setEntityID("https://idp.example.com/saml2");
    idp.setEnabled(true);
    idp.setWantAssertionsSigned(true);
    idp.setProcessAttributes(true);
    idp.setSSOSigningCert(helper.readCertificateFromFile(certificate.getPath()));
    helper.addIdPPartner(idp);
    System.out.println("identity provider partners: " + helper.listAllIdPPartners().size() + ", signing certificate "
        + ((WebSSOIdPPartner) helper.getIdPPartner("exampleIdP")).getSSOSigningCert().getSubjectX500Principal());

    String xml = SAML2Host.sign(SAML2Host.assertion("https://idp.example.com/saml2", "alice", "https://sp.example.com/saml2", 300,
        "staff", "admins"), idpKey);
    SAMLContextHandler context = new SAMLContextHandler();
    context.addElement(new ContextElement("com.bea.contextelement.saml2.PartnerName", "exampleIdP"));
    context.addElement(new ContextElement("com.bea.contextelement.saml2.EntityID", "https://sp.example.com/saml2"));
    SAMLIACallbackHandler identity = (SAMLIACallbackHandler) asserter.getIdentityAsserter().assertIdentity("SAML2.Assertion", xml, context);
    System.out.println("asserted user: " + identity.getUserName() + ", groups: " + identity.getGroups());
    asserter.shutdown();
  }
}
