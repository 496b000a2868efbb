// Stand-in for the common security services' Base64 decoder, which skips line breaks.
package com.bea.common.security.utils.encoders;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
  public byte[] decodeBuffer(String text) throws IOException {
    try {
      return Base64.getMimeDecoder().decode(text);
    } catch (IllegalArgumentException e) {
      throw new IOException(e.getMessage(), e);
    }
  }
}
