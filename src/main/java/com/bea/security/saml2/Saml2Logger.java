/*
 * Supplies the fixed English messages of the SAML 2.0 providers as static methods, each building
 * and returning a new string on every call. Methods with parameters splice them in by string
 * concatenation, so a null argument appears as the word null and nothing is escaped or checked. No
 * state is kept.
 */
package com.bea.security.saml2;

/**
 * The messages of the SAML 2.0 providers, in plain words.
 */
public final class Saml2Logger {
  /**
   * Private so the class serves only as a holder of its static methods and is never instantiated.
   */
  private Saml2Logger() {
  }

  public static String getCMEmptyEntityID() {
    return "The entity ID of the Web SSO service provider partner is empty.";
  }

  public static String getCanNotChangePartnerName() {
    return "The name of a partner cannot be changed.";
  }

  public static String getCannotResolveIssuerURI() {
    return "The issuer URI of the assertion cannot be resolved.";
  }

  public static String getEmptyPartnerName() {
    return "The partner name is null or empty.";
  }

  /**
   * Both values are inserted as given and labelled ms; e.g. getExpiredItem(500, 1000) gives a text
   * ending in "time to live 500 ms is below the minimum viable 1000 ms." Nothing here compares the
   * two values.
   */
  public static String getExpiredItem(long timeToLive, long minViableTTL) {
    return "The credential is not cached: its time to live " + timeToLive + " ms is below the minimum viable " + minViableTTL + " ms.";
  }

  public static String getFindIdPPartnerByNameError(String name) {
    return "Error while looking up the identity provider partner " + name + ".";
  }

  public static String getIAAssertionNotSigned() {
    return "The assertion is not signed, but the partner requires signed assertions.";
  }

  /**
   * The ID is placed mid-sentence, so getIAIDUsedAgain(null) reads "The assertion null has already
   * been used."
   */
  public static String getIAIDUsedAgain(String id) {
    return "The assertion " + id + " has already been used.";
  }

  public static String getIAInvaildAudience() {
    return "The audience restriction of the assertion does not match.";
  }

  /**
   * The argument goes right before "is in the future"; the NotOnOrAfter text below puts its
   * argument before "has passed".
   */
  public static String getIAInvaildNotBefore(String what) {
    return "The assertion is not valid yet: " + what + " is in the future.";
  }

  public static String getIAInvaildNotOnOrAfter(String what) {
    return "The assertion has expired: " + what + " has passed.";
  }

  public static String getIAInvalidPartner(String name) {
    return "No enabled identity provider partner " + name + " is configured.";
  }

  public static String getIAInvalidSignature() {
    return "The signature of the assertion is not valid.";
  }

  public static String getIAInvalidTokenObject() {
    return "The token of type SAML2.Assertion.DOM is not a DOM element.";
  }

  public static String getIAMustBearer() {
    return "A Web SSO assertion must use the bearer confirmation method.";
  }

  public static String getIANoCertificate() {
    return "The partner has no certificate to verify the assertion signature.";
  }

  public static String getIANoEntityIdForCheckAudience() {
    return "No entity ID in the context to check the audience of the assertion.";
  }

  public static String getIANoIssuer() {
    return "The assertion has no issuer.";
  }

  public static String getIANoNameID() {
    return "The subject of the assertion has no name ID.";
  }

  public static String getIANoPublicKey() {
    return "No public key to verify the assertion signature.";
  }

  public static String getIANoSubject() {
    return "The assertion has no subject.";
  }

  public static String getIANoSubjectConfirmation() {
    return "The subject of the assertion has no subject confirmation.";
  }

  public static String getIANotMatchedCertificate() {
    return "The certificate in the assertion signature is not the partner's certificate.";
  }

  /**
   * The method is appended after the colon with no closing period, like the other colon-ended
   * texts below.
   */
  public static String getIAUnsupportAssertionType(String method) {
    return "Unsupported confirmation method: " + method;
  }

  public static String getInvalidConfirmationMethod(String method) {
    return "Invalid confirmation method: " + method;
  }

  /**
   * The element comes first and the issuer second, so getInvalidIssuer("Response", "x") gives
   * "Invalid issuer of Response: x".
   */
  public static String getInvalidIssuer(String element, String issuer) {
    return "Invalid issuer of " + element + ": " + issuer;
  }

  public static String getInvalidIssuerFormat(String format) {
    return "Invalid issuer format: " + format;
  }

  public static String getInvalidVersion(String element, String version) {
    return "Invalid version of " + element + ": " + version;
  }

  public static String getNegativeMaxReturn() {
    return "The maximum number to return cannot be negative.";
  }

  /**
   * The text names the partner before the element, although the parameters come in the other
   * order; e.g. ("Assertion", "p1") gives "The certificate of partner p1 to verify Assertion is
   * not valid."
   */
  public static String getNoVerifyingCert(String element, String partner) {
    return "The certificate of partner " + partner + " to verify " + element + " is not valid.";
  }

  public static String getSAML2InvalidNameMapperClassName(String className) {
    return "Invalid name mapper class: " + className;
  }
}
