// Stand-in for the common security services' encryptor interface (com.bea.common.security.legacy.spi.LegacyEncryptorSpi).
package com.bea.common.security.legacy.spi;

/** Encrypts and decrypts secrets such as passwords kept in configuration. */
public interface LegacyEncryptorSpi {

  byte[] encryptString(String clearText);

  /** The clear text of encrypted bytes; bytes that are not encrypted are read as clear text. */
  String decryptString(byte[] encrypted);

  boolean isEncrypted(byte[] bytes);
}
