// Stand-in for the common security services' Base64 encoder: MIME lines of 76 characters.
package com.bea.common.security.utils.encoders;

import java.util.Base64;

public class BASE64Encoder {
  public String encodeBuffer(byte[] data) {
    return Base64.getMimeEncoder().encodeToString(data) + "\n";
  }
}
