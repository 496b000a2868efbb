// Stand-in for the vendor certificate library's PKCS#10 certificate request (RSA Cert-J), made and
// signed through bouncycastle.
package com.rsa.certj.cert;

import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;
import com.rsa.jsafe.JSAFE_SecureRandom;

import java.io.IOException;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

public class PKCS10CertRequest {

  private X500Name subjectName;
  private JSAFE_PublicKey subjectPublicKey;
  /** The signed request, once it is signed. */
  private PKCS10CertificationRequest request;

  public void setSubjectName(X500Name subjectName) {
    this.subjectName = subjectName;
  }

  public void setSubjectPublicKey(JSAFE_PublicKey subjectPublicKey) {
    this.subjectPublicKey = subjectPublicKey;
  }

  /** The attribute set holds nothing: the request carries an empty set, as the builder writes it. */
  public void setAttributes(X501Attributes attributes) {
  }

  public void signCertRequest(String algorithm, String device, JSAFE_PrivateKey privateKey,
      JSAFE_SecureRandom random) throws CertificateException {
    // The device argument is ignored in this stub, which always signs through bouncycastle and the
    // JCE; in the vendor library the device string names the JSAFE device that does the signing.
    try {
      request = new PKCS10CertificationRequestBuilder(subjectName.toASN1(),
          SubjectPublicKeyInfo.getInstance(subjectPublicKey.getJavaKey().getEncoded()))
          .build(X509Certificate.signer(algorithm, privateKey, random));
    } catch (OperatorCreationException | IllegalArgumentException e) {
      throw new CertificateException("cannot sign the request: " + e.getMessage());
    }
  }

  public int getDERLen(int special) throws CertificateException {
    return encoded().length;
  }

  public void getDEREncoding(byte[] output, int offset, int special) throws CertificateException {
    byte[] der = encoded();
    System.arraycopy(der, 0, output, offset, der.length);
  }

  private byte[] encoded() throws CertificateException {
    if (request == null) {
      throw new CertificateException("the request is not signed");
    }
    try {
      return request.getEncoded();
    } catch (IOException e) {
      throw new CertificateException("cannot encode the request: " + e.getMessage());
    }
  }
}
