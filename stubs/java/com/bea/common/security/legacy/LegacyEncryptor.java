// Stand-in for the common security services' encryptor: AES-GCM with a key derived from the host's secret.
package com.bea.common.security.legacy;

import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class LegacyEncryptor implements LegacyEncryptorSpi {
  private static final int IV_LENGTH = 12;
  private final SecretKey key;
  private final SecureRandom random = new SecureRandom();

  public LegacyEncryptor(char[] secret, byte[] salt) {
    try {
      SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
      byte[] k = f.generateSecret(new PBEKeySpec(secret, salt, 65536, 128)).getEncoded();
      this.key = new SecretKeySpec(k, "AES");
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  private byte[] encryptBytes(byte[] clear) {
    try {
      byte[] iv = new byte[IV_LENGTH];
      random.nextBytes(iv);
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
      byte[] body = c.doFinal(clear);
      byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
      System.arraycopy(body, 0, out, IV_LENGTH, body.length);
      return out;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  private byte[] decryptBytes(byte[] encrypted) {
    try {
      Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
      c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, encrypted, 0, IV_LENGTH));
      return c.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException("cannot decrypt: " + e.getMessage(), e);
    }
  }

  public String encryptString(String clear) {
    return clear == null ? null : Base64.getEncoder().encodeToString(encryptBytes(clear.getBytes(StandardCharsets.UTF_8)));
  }

  public String decryptString(String encrypted) {
    return encrypted == null ? null : new String(decryptBytes(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
  }
}
