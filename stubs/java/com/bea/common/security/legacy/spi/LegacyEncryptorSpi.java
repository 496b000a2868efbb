// Stand-in for the common security services' encryptor of stored secrets.
package com.bea.common.security.legacy.spi;

public interface LegacyEncryptorSpi {
  String encryptString(String clear);

  String decryptString(String encrypted);
}
