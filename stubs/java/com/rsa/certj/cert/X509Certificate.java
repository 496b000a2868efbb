// Stand-in for the vendor certificate library's X.509 certificate (RSA Cert-J): made, signed, parsed
// and verified through bouncycastle.
package com.rsa.certj.cert;

import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;
import com.rsa.jsafe.JSAFE_SecureRandom;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.CertException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

public class X509Certificate {

  private int version;
  private BigInteger serialNumber;
  private X509V3Extensions extensions;
  private Date notBefore;
  private Date notAfter;
  private X500Name subjectName;
  private X500Name issuerName;
  private JSAFE_PublicKey subjectPublicKey;
  /** The signed certificate, once it is signed or read. */
  private X509CertificateHolder certificate;

  public X509Certificate() {
  }

  /** Reads a DER certificate that starts at offset. */
  public X509Certificate(byte[] data, int offset, int special) throws CertificateException {
    try {
      certificate = new X509CertificateHolder(Arrays.copyOfRange(data, offset, data.length));
      subjectName = X500Name.fromASN1(certificate.getSubject());
      issuerName = X500Name.fromASN1(certificate.getIssuer());
    } catch (IOException | NameException e) {
      throw new CertificateException("cannot read the certificate: " + e.getMessage());
    }
  }

  /** @param version 2 for a version 3 certificate, the only kind that is made */
  public void setVersion(int version) {
    this.version = version;
  }

  /** The bytes are the unsigned serial number. */
  public void setSerialNumber(byte[] data, int offset, int length) {
    serialNumber = new BigInteger(1, data, offset, length);
  }

  public void setExtensions(X509V3Extensions extensions) {
    this.extensions = extensions;
  }

  public void setValidity(Date notBefore, Date notAfter) {
    this.notBefore = notBefore;
    this.notAfter = notAfter;
  }

  public void setSubjectName(X500Name subjectName) {
    this.subjectName = subjectName;
  }

  public void setIssuerName(X500Name issuerName) {
    this.issuerName = issuerName;
  }

  public void setSubjectPublicKey(JSAFE_PublicKey subjectPublicKey) {
    this.subjectPublicKey = subjectPublicKey;
  }

  public X500Name getSubjectName() {
    return subjectName;
  }

  /** Encodes the certificate from its fields and signs it; "MD5/RSA/..." signs with MD5withRSA. */
  public void signCertificate(String algorithm, String device, JSAFE_PrivateKey privateKey,
      JSAFE_SecureRandom random) throws CertificateException {
    if (version != 2) {
      throw new CertificateException("only version 3 certificates (version 2) are made");
    }
    try {
      X509v3CertificateBuilder builder = new X509v3CertificateBuilder(issuerName.toASN1(),
          serialNumber, notBefore, notAfter, subjectName.toASN1(),
          SubjectPublicKeyInfo.getInstance(subjectPublicKey.getJavaKey().getEncoded()));
      if (extensions != null) {
        for (X509V3Extension extension : extensions.extensions) {
          builder.addExtension(extension.toExtension());
        }
      }
      certificate = builder.build(signer(algorithm, privateKey, random));
    } catch (IOException | OperatorCreationException | IllegalArgumentException e) {
      throw new CertificateException("cannot sign the certificate: " + e.getMessage());
    }
  }

  /** Whether the issuer's public key verifies this certificate's signature. */
  public boolean verifyCertificateSignature(String device, X509Certificate issuer,
      JSAFE_SecureRandom random) throws CertificateException {
    // Device and random are ignored in this stub, which verifies through bouncycastle with the
    // issuer's encoded key; in the vendor library the device string picks the JSAFE device that
    // verifies.
    try {
      return signed().isSignatureValid(new JcaContentVerifierProviderBuilder()
          .build(issuer.signed().getSubjectPublicKeyInfo()));
    } catch (CertException | OperatorCreationException e) {
      throw new CertificateException("cannot verify the certificate: " + e.getMessage());
    }
  }

  public int getDERLen(int special) throws CertificateException {
    return encoded().length;
  }

  public void getDEREncoding(byte[] output, int offset, int special) throws CertificateException {
    byte[] der = encoded();
    System.arraycopy(der, 0, output, offset, der.length);
  }

  @Override
  public String toString() {
    return "X509Certificate[subject=" + subjectName + ", issuer=" + issuerName + "]";
  }

  /** The signer for a name such as "SHA1/RSA/PKCS1Block01Pad" (the JCE's SHA1withRSA). */
  static ContentSigner signer(String algorithm, JSAFE_PrivateKey privateKey,
      JSAFE_SecureRandom random) throws OperatorCreationException {
    String[] parts = algorithm.split("/");
    return new JcaContentSignerBuilder(parts[0] + "with" + parts[1])
        .setSecureRandom(random.getJavaRandom()).build(privateKey.getJavaKey());
  }

  private X509CertificateHolder signed() throws CertificateException {
    if (certificate == null) {
      throw new CertificateException("the certificate is not signed");
    }
    return certificate;
  }

  private byte[] encoded() throws CertificateException {
    try {
      return signed().getEncoded();
    } catch (IOException e) {
      throw new CertificateException("cannot encode the certificate: " + e.getMessage());
    }
  }
}
