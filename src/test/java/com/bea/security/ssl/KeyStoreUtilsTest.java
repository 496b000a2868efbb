package com.bea.security.ssl;

import static com.bea.security.ssl.Identities.CA;
import static com.bea.security.ssl.Identities.SERVER;
import static com.bea.security.ssl.Identities.SERVER_KEYS;
import static com.bea.security.ssl.Identities.der;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Hashtable;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeyStoreUtilsTest {

  private static final char[] STORE_PASS = "storepass".toCharArray();

  @TempDir
  Path dir;

  private String file(String name) {
    return new File(dir.toFile(), name).getPath();
  }

  @Test
  void keyStoreFileOperations() throws Exception {
    String store = file("trust.jks");
    KeyStore empty = KeyStoreUtils.openKeyStore("JKS", store, STORE_PASS);
    assertEquals(0, empty.size());

    KeyStoreUtils.addCertificateToKeyStore("JKS", store, STORE_PASS, "ca", CA);
    KeyStore keyStore = KeyStoreUtils.openKeyStore("JKS", store, STORE_PASS);
    assertTrue(keyStore.isCertificateEntry("ca"));
    assertFalse(KeyStoreUtils.isKeyInKeyStore("JKS", store, STORE_PASS, "ca"));
    assertFalse(KeyStoreUtils.isKeyInKeyStore("JKS", file("absent.jks"), STORE_PASS, "ca"));

    KeyStoreUtils.addCertificateToKeyStore(keyStore, "server", SERVER);
    KeyStoreUtils.saveKeyStore(keyStore, store, STORE_PASS);
    assertTrue(KeyStoreUtils.removeEntryFromKeyStore("JKS", store, STORE_PASS, "server"));
    assertFalse(KeyStoreUtils.removeEntryFromKeyStore("JKS", store, STORE_PASS, "server"));
    assertEquals(1, KeyStoreUtils.openKeyStore("JKS", store, STORE_PASS).size());

    KeyStoreUtils.clearKeyStore(keyStore);
    KeyStoreUtils.saveKeyStore(keyStore, store, STORE_PASS);
    assertEquals(0, KeyStoreUtils.openKeyStore("JKS", store, STORE_PASS).size());

    KeyStore pkcs12 = KeyStoreUtils.openKeyStore("PKCS12", file("trust.p12"), STORE_PASS);
    KeyStoreUtils.addCertificateToKeyStore(pkcs12, "ca", CA);
    KeyStoreUtils.addCertificateToKeyStore(pkcs12, "server", SERVER);
    KeyStoreUtils.clearKeyStore(pkcs12);
    assertEquals(0, pkcs12.size());
  }

  @Test
  void wrongKeyStorePasswordIsAnError() throws Exception {
    String store = file("trust.jks");
    KeyStoreUtils.addCertificateToKeyStore("JKS", store, STORE_PASS, "ca", CA);
    assertThrows(IOException.class,
        () -> KeyStoreUtils.openKeyStore("JKS", store, "wrong".toCharArray()));
    assertThrows(KeyStoreUtilsException.class,
        () -> KeyStoreUtils.getCertificateChainFromKeyStore("JKS", store, "wrong".toCharArray(), "ca"));
    assertThrows(KeyStoreUtilsException.class,
        () -> KeyStoreUtils.removeEntryFromKeyStore("JKS", store, "wrong".toCharArray(), "ca"));
  }

  @Test
  void identityGoesIntoTheKeyStoreWithItsChain() throws Exception {
    String store = file("identity.jceks");
    Hashtable<String, IdentityInfo> identities = new Hashtable<>();
    identities.put("ca", new IdentityInfo(null, CA, null, "ca", null));
    identities.put("server", new IdentityInfo(new JSAFE_PrivateKey(SERVER_KEYS.getPrivate()), SERVER,
        null, "server", "keypass"));
    EnrollmentUtils.populateIdentityKeyStore(store, "storepass", identities, "server");

    assertTrue(KeyStoreUtils.isKeyInKeyStore("JCEKS", store, STORE_PASS, "server"));
    KeyStore keyStore = KeyStoreUtils.openKeyStore("JCEKS", store, STORE_PASS);
    assertEquals(SERVER_KEYS.getPrivate(), keyStore.getKey("server", "keypass".toCharArray()));
    X509Certificate[] chain = KeyStoreUtils.getCertificateChainFromKeyStore("JCEKS", store, STORE_PASS, "server");
    assertArrayEquals(der(SERVER), der(chain[0]));
    assertArrayEquals(der(CA), der(chain[1]));
    assertNull(KeyStoreUtils.getCertificateChainFromKeyStore("JCEKS", store, STORE_PASS, "other"));
  }

  @Test
  void identityExportsAsPemWithTheEncryptedKeyLast() throws Exception {
    String pem = file("identity.pem");
    KeyStoreUtils.exportIdentity(pem, new JSAFE_PrivateKey(SERVER_KEYS.getPrivate()),
        "keypass".toCharArray(), new X509Certificate[] {SERVER, CA});

    assertEquals(2, CertificateUtils.loadX509CertificateChain(pem).length);
    String text = Files.readString(Path.of(pem));
    int begin = text.indexOf("-----BEGIN ENCRYPTED PRIVATE KEY-----");
    int end = text.indexOf("-----END ENCRYPTED PRIVATE KEY-----");
    assertTrue(begin > text.lastIndexOf(CertificateUtils.PEM_CERTIFICATE_FOOTER));
    byte[] key = Base64.decode(text.substring(text.indexOf('\n', begin), end));
    byte[] decrypted = new PKCS8EncryptedPrivateKeyInfo(key).decryptPrivateKeyInfo(
        new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(new BouncyCastleProvider())
            .build("keypass".toCharArray())).getEncoded();
    assertArrayEquals(SERVER_KEYS.getPrivate().getEncoded(), decrypted);
  }

  @Test
  void exportOfAKeyStoreWritesOnlyItsTrustedCertificates() throws Exception {
    String store = file("mixed.jks");
    KeyStoreUtils.addCertificateToKeyStore("JKS", store, STORE_PASS, "ca", CA);
    KeyStoreUtils.addKeyToKeyStore("JKS", store, STORE_PASS, "server",
        new JSAFE_PrivateKey(SERVER_KEYS.getPrivate()), "keypass".toCharArray(),
        new X509Certificate[] {SERVER, CA});
    String pem = file("trusted.pem");
    KeyStoreUtils.exportKeyStoreCertificates("JKS", store, pem);

    X509Certificate[] exported = CertificateUtils.loadX509CertificateChain(pem);
    assertEquals(1, exported.length);
    assertArrayEquals(der(CA), der(exported[0]));
  }

  @Test
  void domainScopedAliases() {
    String alias = KeyStoreUtils.createDomainScopedAlias("server", "dom1");
    assertEquals("domain(dom1)_server", alias);
    assertEquals(alias, KeyStoreUtils.createDomainScopedAlias(alias, "dom1"));
    assertEquals("server", KeyStoreUtils.createDomainScopedAlias("server", null));
    assertEquals("dom1", KeyStoreUtils.extractDomainFromAlias(alias));
    assertNull(KeyStoreUtils.extractDomainFromAlias("server"));
  }
}
