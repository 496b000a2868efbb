// Stand-in for the common security services' SAML key service: the keys of a keystore file named by its configuration.
package com.bea.common.security.service;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public class SAMLKeyService {
  private final KeyStore keyStore;
  private final String defaultAlias;
  private final char[] defaultPassphrase;

  public SAMLKeyService(String type, String filename, char[] passphrase, String defaultAlias, char[] defaultPassphrase)
      throws IOException, GeneralSecurityException {
    this.keyStore = KeyStore.getInstance(type == null ? KeyStore.getDefaultType() : type);
    try (InputStream in = new FileInputStream(filename)) {
      keyStore.load(in, passphrase);
    }
    this.defaultAlias = defaultAlias;
    this.defaultPassphrase = defaultPassphrase;
  }

  /** The key and certificate chain of the alias, or of the default alias when alias is null; null if there is none. */
  public KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias, char[] passphrase) throws GeneralSecurityException {
    if (alias == null) {
      alias = defaultAlias;
      passphrase = defaultPassphrase;
    }
    if (alias == null || !keyStore.isKeyEntry(alias)) {
      return null;
    }
    return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(passphrase));
  }
}
