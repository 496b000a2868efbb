package com.bea.security.saml2.util.key;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.SAMLKeyService;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * The signing keys of a SAML 2.0 provider, from the SAML key service: the assertion signing key
 * ("saml2_assertion_key") and the Web SSO signing key ("saml2_sso_key"), each under an alias and
 * passphrase set for it, or the key service's default key when none is set.
 */
public class SAML2KeyManager {
  public static final String ASSERTION_KEY = "saml2_assertion_key";
  public static final String SSO_KEY = "saml2_sso_key";

  /** A private key and its certificate. */
  public static class KeyInfo {
    private final PrivateKey key;
    private final Certificate cert;

    KeyInfo(PrivateKey key, Certificate cert) {
      this.key = key;
      this.cert = cert;
    }

    public PrivateKey getKey() {
      return key;
    }

    public Certificate getCert() {
      return cert;
    }
  }

  private final SAMLKeyService keyService;
  private final LoggerSpi logger;
  private final Map<String, KeyInfo> keys = new HashMap<String, KeyInfo>();

  public SAML2KeyManager(SAMLKeyService keyService, LoggerSpi logger) throws KeyManagerException {
    if (keyService == null) {
      throw new KeyManagerException("No SAML key service");
    }
    this.keyService = keyService;
    this.logger = logger;
  }

  /** Sets the alias and passphrase of a key (null alias: the default key); the key is null if the alias has none. */
  public synchronized void setKeyAliasInfo(String keyName, String alias, char[] passphrase) throws KeyManagerException {
    keys.put(keyName, lookup(alias, passphrase));
  }

  private KeyInfo lookup(String alias, char[] passphrase) throws KeyManagerException {
    try {
      KeyStore.PrivateKeyEntry entry = keyService.getPrivateKeyEntry(alias, passphrase);
      if (entry == null && logger != null && logger.isDebugEnabled()) {
        logger.debug("SAML2KeyManager: no key for alias " + alias);
      }
      return entry == null ? null : new KeyInfo(entry.getPrivateKey(), entry.getCertificate());
    } catch (GeneralSecurityException e) {
      throw new KeyManagerException("Cannot get the key of alias " + alias + ": " + e.getMessage(), e);
    }
  }

  public synchronized KeyInfo getAssertionKeyInfo() {
    return getKeyInfo(ASSERTION_KEY, "assertion signing");
  }

  /** The Web SSO signing key, the default key unless one is set. */
  public synchronized KeyInfo getSSOKeyInfo() {
    return getKeyInfo(SSO_KEY, "Web SSO signing");
  }

  /** The key set for the given use; without one, the default key, looked up once. */
  private KeyInfo getKeyInfo(String use, String description) {
    if (!keys.containsKey(use)) {
      try {
        keys.put(use, lookup(null, null));
      } catch (KeyManagerException e) {
        if (logger != null && logger.isDebugEnabled()) {
          logger.debug("SAML2KeyManager: cannot get the default " + description + " key: " + e.getMessage());
        }
        return null;
      }
    }
    return keys.get(use);
  }
}
