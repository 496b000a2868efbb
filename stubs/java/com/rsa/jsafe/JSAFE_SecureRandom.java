// Stand-in for the vendor crypto library's random generator (RSA JSAFE), over java.security.SecureRandom.
package com.rsa.jsafe;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class JSAFE_SecureRandom {

  private final SecureRandom random;

  private JSAFE_SecureRandom(SecureRandom random) {
    this.random = random;
  }

  /** "SHA1Random" is the SHA-1 generator; the device name is not used. */
  public static JSAFE_SecureRandom getInstance(String algorithm, String device)
      throws NoSuchAlgorithmException {
    if (!"SHA1Random".equals(algorithm)) {
      throw new NoSuchAlgorithmException(algorithm);
    }
    return new JSAFE_SecureRandom(SecureRandom.getInstance("SHA1PRNG"));
  }

  public void seed(byte[] seed) {
    random.setSeed(seed);
  }

  public void generateRandomBytes(byte[] output, int offset, int length) {
    byte[] bytes = new byte[length];
    random.nextBytes(bytes);
    System.arraycopy(bytes, 0, output, offset, length);
  }

  /** The generator for the JCE calls of the stand-in. */
  public SecureRandom getJavaRandom() {
    return random;
  }
}
