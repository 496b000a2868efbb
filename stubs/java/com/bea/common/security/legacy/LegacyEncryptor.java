// Stand-in for the common security services' encryptor (com.bea.common.security.legacy): AES-GCM under a key made once per process.
package com.bea.common.security.legacy;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

/** Encrypted bytes are the text "{AES}" followed by the Base64 of the nonce and the cipher text. */
public class LegacyEncryptor implements LegacyEncryptorSpi {

  private static final String PREFIX = "{AES}";
  private static final LegacyEncryptor INSTANCE = new LegacyEncryptor();

  private final SecretKey key;
  private final SecureRandom random = new SecureRandom();

  private LegacyEncryptor() {
    try {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      generator.init(128);
      key = generator.generateKey();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public static LegacyEncryptorSpi getInstance() {
    return INSTANCE;
  }

  public byte[] encryptString(String clearText) {
    try {
      byte[] nonce = new byte[12];
      random.nextBytes(nonce);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
      byte[] sealed = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
      byte[] all = ByteBuffer.allocate(nonce.length + sealed.length).put(nonce).put(sealed).array();
      return (PREFIX + Base64.getEncoder().encodeToString(all)).getBytes(StandardCharsets.UTF_8);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public String decryptString(byte[] encrypted) {
    String text = new String(encrypted, StandardCharsets.UTF_8);
    if (!text.startsWith(PREFIX)) {
      return text;
    }
    try {
      byte[] all = Base64.getDecoder().decode(text.substring(PREFIX.length()));
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
      return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new IllegalStateException("The value was not encrypted with this domain's key", e);
    }
  }

  public boolean isEncrypted(byte[] bytes) {
    return new String(bytes, StandardCharsets.UTF_8).startsWith(PREFIX);
  }
}
