package com.bea.security.ssl;

import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/** Key pairs and certificates made once through CertificateUtils, for the tests. */
final class Identities {

  static final KeyPair CA_KEYS = keyPair();
  static final KeyPair SERVER_KEYS = keyPair();
  static final X509Certificate CA = ca(CA_KEYS, "Test CA");
  static final X509Certificate SERVER = signed(SERVER_KEYS, "server", CA, CA_KEYS);

  private Identities() {
  }

  static KeyPair keyPair() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(1024);
      return generator.generateKeyPair();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  static Properties name(String commonName) {
    Properties properties = new Properties();
    properties.setProperty(CertificateUtils.COMMON_NAME_PROPERTY, commonName);
    return properties;
  }

  static X509Certificate ca(KeyPair keys, String commonName) {
    try {
      return CertificateUtils.generateCACertificate(new JSAFE_PublicKey(keys.getPublic()),
          new JSAFE_PrivateKey(keys.getPrivate()), CertificateUtils.createX500Name(name(commonName)), 5);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static X509Certificate signed(KeyPair keys, String commonName, X509Certificate issuer,
      KeyPair issuerKeys) {
    try {
      return CertificateUtils.generateSignedCertificate(new JSAFE_PublicKey(keys.getPublic()),
          CertificateUtils.createX500Name(name(commonName)), issuer,
          new JSAFE_PrivateKey(issuerKeys.getPrivate()), 1);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static byte[] der(X509Certificate certificate) throws Exception {
    return CertificateUtils.convert(certificate).getEncoded();
  }
}
