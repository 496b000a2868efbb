/*
 * Tests certificate utilities that build, verify, serialize and convert Cert-J certificates, using
 * the CA and server identities and key pairs from Identities. Verification runs against a JKS
 * trust store written for each test into a temporary directory, with one valid chain and chains
 * that each break a single rule. Serialization tests cover three numbered formats, PEM chains read
 * from split streams or after leading text, malformed PEM, and PKCS#10 requests. The last test
 * round-trips between Cert-J, java.security and javax.security certificate types.
 */
package com.bea.security.ssl;

import static com.bea.security.ssl.Identities.CA;
import static com.bea.security.ssl.Identities.CA_KEYS;
import static com.bea.security.ssl.Identities.SERVER;
import static com.bea.security.ssl.Identities.SERVER_KEYS;
import static com.bea.security.ssl.Identities.der;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rsa.certj.cert.AttributeValueAssertion;
import com.rsa.certj.cert.PKCS10CertRequest;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Properties;

import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateUtilsTest {

  @TempDir
  Path dir;

  /**
   * Writes a JKS store holding the given certificate under alias ca with password trustpass, and
   * returns its path for use as the trust anchor store.
   */
  private String trustStore(X509Certificate trusted) throws Exception {
    String file = new File(dir.toFile(), "trust.jks").getPath();
    KeyStoreUtils.addCertificateToKeyStore("JKS", file, "trustpass".toCharArray(), "ca", trusted);
    return file;
  }

  @Test
  void madeCertificatesCarryTheirRolesAndVerifyAgainstTheTrustStore() throws Exception {
    java.security.cert.X509Certificate ca = (java.security.cert.X509Certificate) CertificateUtils.convert(CA);
    java.security.cert.X509Certificate server = (java.security.cert.X509Certificate) CertificateUtils.convert(SERVER);
    // Basic constraints of 2 mark a CA with a path length limit of two; key usage bit 5 is
    // keyCertSign.
    assertEquals(2, ca.getBasicConstraints());
    assertTrue(ca.getKeyUsage()[5]);
    // -1 means not a CA. The server has digitalSignature (bit 0) and keyEncipherment (bit 2) but
    // not keyCertSign.
    assertEquals(-1, server.getBasicConstraints());
    assertTrue(server.getKeyUsage()[0] && server.getKeyUsage()[2] && !server.getKeyUsage()[5]);
    assertEquals(ca.getSubjectX500Principal(), server.getIssuerX500Principal());
    assertEquals("SHA256withRSA", server.getSigAlgName());

    // The chain is given leaf first, followed by its issuer.
    assertTrue(CertificateUtils.verifyCertificateChain(new X509Certificate[] {SERVER, CA},
        trustStore(CA), "trustpass"));
  }

  @Test
  void chainsThatBreakARuleDoNotVerify() throws Exception {
    String trust = trustStore(CA);
    char[] pass = "trustpass".toCharArray();
    byte[] tampered = der(SERVER);
    // Flipping the low bit of the last DER byte lands in the signature value, so the certificate
    // still parses but its signature no longer verifies.
    tampered[tampered.length - 1] ^= 1;
    X509Certificate forged = new X509Certificate(tampered, 0, 0);
    KeyPair otherKeys = Identities.keyPair();
    X509Certificate otherCa = Identities.ca(otherKeys, "Other CA");
    // The server key, certified by a CA that the trust store doesn't hold.
    X509Certificate foreign = Identities.signed(SERVER_KEYS, "server", otherCa, otherKeys);
    // Issued by the server certificate, which is not a CA.
    X509Certificate underLeaf = Identities.signed(otherKeys, "client", SERVER, SERVER_KEYS);

    // tampered signature; trust anchor missing; an end entity acting as a CA; root not self-signed
    assertFalse(CertificateUtils.verifyCertificateChain(new X509Certificate[] {forged, CA}, trust, "trustpass"));
    assertFalse(CertificateUtils.verifyCertificateChain(new X509Certificate[] {foreign, otherCa}, trust, "trustpass"));
    assertFalse(CertificateUtils.verifyCertificateChain(new X509Certificate[] {underLeaf, SERVER, CA}, trust, "trustpass"));
    // The chain ends at the server certificate, which is not self-signed.
    assertFalse(CertificateUtils.verifyCertificateChain(new X509Certificate[] {SERVER}, trust, "trustpass"));
    // The overload that takes an opened KeyStore accepts the same valid chain.
    assertTrue(CertificateUtils.verifyCertificateChain(new X509Certificate[] {SERVER, CA},
        KeyStoreUtils.openKeyStore("JKS", trust, pass)));
  }

  @Test
  void expiredCertificateDoesNotVerify() throws Exception {
    // With 0 as the last argument, the certificate is expected to be out of date once a few
    // milliseconds pass, which the sleep ensures.
    X509Certificate expired = CertificateUtils.generateSignedCertificate(
        new JSAFE_PublicKey(SERVER_KEYS.getPublic()), CertificateUtils.createX500Name(Identities.name("old")),
        CA, new JSAFE_PrivateKey(CA_KEYS.getPrivate()), 0);
    Thread.sleep(5);
    assertFalse(CertificateUtils.verifyCertificateChain(new X509Certificate[] {expired, CA},
        trustStore(CA), "trustpass"));
  }

  @Test
  void wrongTrustStorePasswordIsAnError() throws Exception {
    String trust = trustStore(CA);
    // A wrong store password is thrown as an exception rather than returned as false.
    assertThrows(CertificateUtilsException.class, () -> CertificateUtils.verifyCertificateChain(
        new X509Certificate[] {SERVER, CA}, trust, "wrong"));
  }

  @Test
  void certificatesRoundTripInEachFormat() throws Exception {
    // Each of formats 1 to 3 is written to its own file and must read back to the same DER bytes.
    for (int format = 1; format <= 3; format++) {
      File file = new File(dir.toFile(), "cert" + format);
      CertificateUtils.writeX509Certificate(SERVER, file.getPath(), format);
      assertArrayEquals(der(SERVER), der(CertificateUtils.loadX509Certificate(file.getPath(), format)));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Two PEM certificates appended to one stream form a chain that reads back in the order
    // written.
    CertificateUtils.writeX509Certificate(SERVER, out, 1);
    CertificateUtils.writeX509Certificate(CA, out, 1);
    assertTrue(out.toString().startsWith(CertificateUtils.PEM_CERTIFICATE_HEADER));
    X509Certificate[] chain = CertificateUtils.loadX509CertificateChain(new ByteArrayInputStream(out.toByteArray()));
    assertEquals(2, chain.length);
    assertArrayEquals(der(CA), der(chain[1]));

    // Format 4 is rejected for both writing and loading.
    assertThrows(CertificateUtilsException.class, () -> CertificateUtils.writeX509Certificate(SERVER, out, 4));
    assertThrows(CertificateUtilsException.class,
        () -> CertificateUtils.loadX509Certificate(new ByteArrayInputStream(out.toByteArray()), 4));
  }

  @Test
  void pemIsReadWholeFromAStreamInPartsAndAfterTextBeforeItsHeader() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Text before the first PEM header has to be skipped by the reader.
    out.write("subject=CN=server\n".getBytes(StandardCharsets.US_ASCII));
    CertificateUtils.writeX509Certificate(SERVER, out, 1);
    CertificateUtils.writeX509Certificate(CA, out, 1);
    byte[] pem = out.toByteArray();
    int half = pem.length / 2;
    // Splitting the bytes across two streams checks that reading continues past the end of the
    // first stream.
    X509Certificate[] chain = CertificateUtils.loadX509CertificateChain(new SequenceInputStream(
        new ByteArrayInputStream(pem, 0, half), new ByteArrayInputStream(pem, half, pem.length - half)));
    assertEquals(2, chain.length);
    assertArrayEquals(der(CA), der(chain[1]));
    // Loading a single certificate from the same bytes returns the first one, the server
    // certificate.
    assertArrayEquals(der(SERVER), der(CertificateUtils.loadX509Certificate(new ByteArrayInputStream(pem), 1)));
  }

  @Test
  void unreadablePemIsAnError() {
    String header = CertificateUtils.PEM_CERTIFICATE_HEADER + "\n";
    String footer = CertificateUtils.PEM_CERTIFICATE_FOOTER + "\n";
    // The first input has a header but no footer. The next two are framed PEM whose body the
    // loader rejects, as a single certificate and as a chain. The last has no PEM block at all.
    assertThrows(CertificateUtilsException.class, () -> load(header + "TUlJQg==\n", false));
    assertThrows(CertificateUtilsException.class, () -> load(header + "bm90IGEgY2VydGlmaWNhdGU=\n" + footer, false));
    assertThrows(CertificateUtilsException.class, () -> load(header + "bm90IGEgY2VydGlmaWNhdGU=\n" + footer, true));
    assertThrows(CertificateUtilsException.class, () -> load("no certificate here\n", true));
  }

  private static void load(String pem, boolean chain) throws IOException, CertificateUtilsException {
    ByteArrayInputStream in = new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII));
    if (chain) {
      CertificateUtils.loadX509CertificateChain(in);
    } else {
      CertificateUtils.loadX509Certificate(in, 1);
    }
  }

  @Test
  void certificateRequestIsSignedPemWithTheDefaultName() throws Exception {
    // Empty properties leave each subject field at its default, which produces the NOHOST name
    // checked below.
    PKCS10CertRequest request = CertificateUtils.generateCertificateRequest(new Properties(),
        new JSAFE_PublicKey(SERVER_KEYS.getPublic()), new JSAFE_PrivateKey(SERVER_KEYS.getPrivate()), false);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    CertificateUtils.writePKCS10CertRequest(request, out, 1);
    String pem = out.toString(StandardCharsets.US_ASCII);
    // PEM output of the request ends each line with CRLF.
    assertTrue(pem.startsWith(CertificateUtils.PEM_CERTIFICATE_REQUEST_HEADER + "\r\n"));
    assertTrue(pem.endsWith(CertificateUtils.PEM_CERTIFICATE_REQUEST_FOOTER + "\r\n"));

    out.reset();
    CertificateUtils.writePKCS10CertRequest(request, out, 3);
    // Format 3 output parses directly as a DER PKCS#10 request, and its signature verifies with
    // the server public key.
    PKCS10CertificationRequest parsed = new PKCS10CertificationRequest(out.toByteArray());
    assertTrue(parsed.isSignatureValid(new JcaContentVerifierProviderBuilder().build(SERVER_KEYS.getPublic())));
    assertEquals("C=US,ST=California,L=San Jose,O=Example Corporation,"
        + "OU=Application Security Infrastructure,CN=NOHOST", parsed.getSubject().toString());
  }

  @Test
  void conversionsKeepTheCertificateAndItsSubjectFields() throws Exception {
    // Converting from Cert-J to java.security and back keeps the DER bytes unchanged, and the
    // javax form round-trips the same way.
    assertArrayEquals(der(SERVER), der(CertificateUtils.convert(CertificateUtils.convert(SERVER))));
    javax.security.cert.X509Certificate javaxCert = CertificateUtils.toJavaX509(CertificateUtils.convert(SERVER));
    assertArrayEquals(der(SERVER), der(CertificateUtils.toCertJX509(javaxCert)));
    // Index 0 yields server, 1 yields US, 5 yields the default org unit, and 9 yields null.
    assertEquals("server", CertificateUtils.getSubjectDNValue(javaxCert, 0));
    assertEquals("US", CertificateUtils.getSubjectDNValue(CertificateUtils.getSubjectX500Name(javaxCert), 1));
    assertEquals(CertificateUtils.DEFAULT_ORG_UNIT, CertificateUtils.getSubjectDNValue(javaxCert, 5));
    assertNull(CertificateUtils.getSubjectDNValue(javaxCert, 9));
    // A null certificate converts to null instead of throwing.
    assertNull(CertificateUtils.convert((X509Certificate) null));
  }
}
