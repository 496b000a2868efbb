// Stand-in for the common security services' encryptor of stored secrets.
package com.bea.common.security.legacy.spi;

public interface LegacyEncryptorSpi {
  byte[] encryptBytes(byte[] clear);

  byte[] decryptBytes(byte[] encrypted);

  String encryptString(String clear);

  String decryptString(String encrypted);
}
