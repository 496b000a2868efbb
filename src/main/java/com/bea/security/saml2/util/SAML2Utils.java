/*
 * Wraps the OpenSAML calls the SAML 2.0 providers need: turning XML text, DOM elements and
 * metadata files into OpenSAML objects, marshalling them back to DOM and text, signing an object
 * with a private key and verifying a signature with a public key. Unmarshalling failures surface
 * as XMLParserException and signing failures as MarshallingException, so callers handle one
 * exception type per direction. It also holds the partner rules: which partners are valid, and
 * which subject confirmation method an SP partner gets, with the validity check and the default
 * method agreeing on what a null method means.
 */
package com.bea.security.saml2.util;

import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.Subject;

import org.opensaml.saml2.core.Assertion;
import org.opensaml.security.SAMLSignatureProfileValidator;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.XMLObject;
import org.opensaml.xml.io.MarshallingException;
import org.opensaml.xml.io.Unmarshaller;
import org.opensaml.xml.io.UnmarshallingException;
import org.opensaml.xml.parse.XMLParserException;
import org.opensaml.xml.security.SecurityHelper;
import org.opensaml.xml.security.x509.BasicX509Credential;
import org.opensaml.xml.signature.KeyInfo;
import org.opensaml.xml.signature.SignableXMLObject;
import org.opensaml.xml.signature.Signature;
import org.opensaml.xml.signature.SignatureConstants;
import org.opensaml.xml.signature.SignatureException;
import org.opensaml.xml.signature.SignatureValidator;
import org.opensaml.xml.signature.Signer;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.util.XMLHelper;
import org.opensaml.xml.validation.ValidationException;
import org.w3c.dom.Element;

import weblogic.management.utils.InvalidParameterException;
import weblogic.security.service.ContextHandler;
import weblogic.utils.StringUtils;

/**
 * The OpenSAML work of the SAML 2.0 providers (parsing, marshalling, signing and verifying) and
 * the rules they share about partners and confirmation methods.
 */
public final class SAML2Utils {
  /**
   * The standard SAML 2.0 subject confirmation method URIs that determineConfirmationMethodName
   * returns and isValidConfirmationMethod accepts.
   */
  public static final String BEARER = "urn:oasis:names:tc:SAML:2.0:cm:bearer";
  public static final String HOLDER_OF_KEY = "urn:oasis:names:tc:SAML:2.0:cm:holder-of-key";
  public static final String SENDER_VOUCHES = "urn:oasis:names:tc:SAML:2.0:cm:sender-vouches";

  /** Whether an expired or not yet valid signing certificate may still sign: system property com.bea.security.saml2.allowExpiredCerts. */
  public static final boolean ALLOW_EXPIRE_CERTS = Boolean.getBoolean("com.bea.security.saml2.allowExpiredCerts");

  private SAML2Utils() {
  }

  public static Assertion createAssertion(String xml) throws XMLParserException {
    // Parses with the shared OpenSAML parser pool and hands the document's root element to the
    // element form.
    return createAssertion(Configuration.getParserPool().parse(new StringReader(xml)).getDocumentElement());
  }

  public static Assertion createAssertion(Element element) throws XMLParserException {
    XMLObject o = unmarshall(element);
    // Any other element type that OpenSAML can unmarshall is rejected here, naming the element.
    if (!(o instanceof Assertion)) {
      throw new XMLParserException("Not a SAML 2.0 assertion: " + element.getNodeName());
    }
    return (Assertion) o;
  }

  private static XMLObject unmarshall(Element element) throws XMLParserException {
    Unmarshaller unmarshaller = Configuration.getUnmarshallerFactory().getUnmarshaller(element);
    // OpenSAML has no unmarshaller registered for elements it does not know, so the null is turned
    // into a parser error.
    if (unmarshaller == null) {
      throw new XMLParserException("Unknown element " + element.getNodeName());
    }
    try {
      return unmarshaller.unmarshall(element);
    } catch (UnmarshallingException e) {
      throw new XMLParserException(e.getMessage(), e);
    }
  }

  /** The metadata object (an entity descriptor) of a metadata file. */
  public static XMLObject createSSODescriptor(String fileName) throws IOException, XMLParserException {
    // An empty or null name is refused before the file is opened; the stream is closed once the
    // document is parsed.
    if (StringUtils.isEmptyString(fileName)) {
      throw new IllegalArgumentException("Null or empty metadata file name");
    }
    try (InputStream in = new FileInputStream(fileName)) {
      return unmarshall(Configuration.getParserPool().parse(in).getDocumentElement());
    }
  }

  public static Element marshall(XMLObject o) throws MarshallingException {
    return Configuration.getMarshallerFactory().getMarshaller(o).marshall(o);
  }

  public static String outputXml(Element element) {
    return XMLHelper.nodeToString(element);
  }

  /** Signs the object with the key, putting the certificates into the signature's KeyInfo. */
  public static SignableXMLObject signSamlObject(PrivateKey key, SignableXMLObject o, List certs) throws MarshallingException {
    BasicX509Credential credential = new BasicX509Credential();
    // The credential holds only the private key; the certificates go into KeyInfo below instead.
    credential.setPrivateKey(key);
    Signature signature = (Signature) Configuration.getBuilderFactory().getBuilder(Signature.DEFAULT_ELEMENT_NAME)
        .buildObject(Signature.DEFAULT_ELEMENT_NAME);
    signature.setSigningCredential(credential);
    // The algorithm follows the key: EC gives ECDSA with SHA-256, DSA gives DSA, and any other key
    // algorithm gets RSA with SHA-256.
    signature.setSignatureAlgorithm("EC".equals(key.getAlgorithm()) ? SignatureConstants.ALGO_ID_SIGNATURE_ECDSA_SHA256
        : "DSA".equals(key.getAlgorithm()) ? SignatureConstants.ALGO_ID_SIGNATURE_DSA : SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256);
    signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
    try {
      // KeyInfo is added only for a non-empty list, and each element must be an X509Certificate or
      // the cast fails.
      if (certs != null && !certs.isEmpty()) {
        KeyInfo keyInfo = (KeyInfo) Configuration.getBuilderFactory().getBuilder(KeyInfo.DEFAULT_ELEMENT_NAME).buildObject(KeyInfo.DEFAULT_ELEMENT_NAME);
        for (Object cert : certs) {
          KeyInfoHelper.addCertificate(keyInfo, (X509Certificate) cert);
        }
        signature.setKeyInfo(keyInfo);
      }
      // The signature must be attached and the object marshalled to DOM before signObject, which
      // computes the signature value over that DOM.
      o.setSignature(signature);
      marshall(o);
      Signer.signObject(signature);
    } catch (java.security.cert.CertificateEncodingException e) {
      throw new MarshallingException(e);
    } catch (SignatureException e) {
      throw new MarshallingException(e);
    }
    return o;
  }

  /** Checks that the signature follows the SAML profile and verifies it with the key. */
  public static void verifySamlObjectSignature(PublicKey key, Signature signature) throws ValidationException {
    // The profile check runs before the cryptographic check, so a signature that breaks the SAML
    // profile fails even if the key would verify it.
    new SAMLSignatureProfileValidator().validate(signature);
    new SignatureValidator(SecurityHelper.getSimpleCredential(key, null)).validate(signature);
  }

  /** Rejects a partner without a name, and a Web SSO partner without an entity ID. */
  public static void validatePartner(Partner partner) throws InvalidParameterException {
    if (StringUtils.isEmptyString(partner.getName())) {
      throw new InvalidParameterException("The partner name is null or empty.");
    }
    // Web SSO partners also need an entity ID, and a Web services SP partner must have a null or
    // known confirmation method.
    if (partner instanceof WebSSOPartner && StringUtils.isEmptyString(((WebSSOPartner) partner).getEntityID())) {
      throw new InvalidParameterException("The entity ID of Web SSO partner " + partner.getName() + " is null or empty.");
    }
    if (partner instanceof WSSSPPartner && !isValidConfirmationMethod(((WSSSPPartner) partner).getConfirmationMethod())) {
      throw new InvalidParameterException("Invalid confirmation method of partner " + partner.getName());
    }
  }

  public static String displaySubject(Subject subject) {
    // A null subject prints as (null); otherwise its principal set is printed.
    return subject == null ? "(null)" : String.valueOf(subject.getPrincipals());
  }

  /** Whether the context element is Boolean.TRUE or the string "true". */
  public static boolean getBooleanContextElement(String name, ContextHandler handler) {
    // A null handler or a missing element gives false, and a string matches true in any letter
    // case.
    Object o = handler == null ? null : handler.getValue(name);
    return Boolean.TRUE.equals(o) || "true".equalsIgnoreCase(String.valueOf(o));
  }

  public static boolean isHoldOfKeyPartner(SPPartner partner) {
    return HOLDER_OF_KEY.equals(determineConfirmationMethodName(partner));
  }

  /** Bearer for a Web SSO partner, the configured method of a Web services partner (sender-vouches by default). */
  public static String determineConfirmationMethodName(SPPartner partner) {
    // Web SSO SP partners always use bearer; a Web services partner without a method, or any other
    // SP partner, falls back to sender-vouches.
    if (partner instanceof WebSSOSPPartner) {
      return BEARER;
    }
    String method = partner instanceof WSSSPPartner ? ((WSSSPPartner) partner).getConfirmationMethod() : null;
    return method == null ? SENDER_VOUCHES : method;
  }

  public static boolean isValidConfirmationMethod(String method) {
    // Null is accepted because determineConfirmationMethodName turns it into sender-vouches.
    return method == null || BEARER.equals(method) || HOLDER_OF_KEY.equals(method) || SENDER_VOUCHES.equals(method);
  }
}
