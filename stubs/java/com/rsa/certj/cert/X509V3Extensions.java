// Stand-in for the vendor certificate library's extension list (RSA Cert-J).
package com.rsa.certj.cert;

import java.util.ArrayList;
import java.util.List;

public class X509V3Extensions {

  final List<X509V3Extension> extensions = new ArrayList<>();

  /** @param type 1: certificate extensions, the only kind that is made */
  public X509V3Extensions(int type) {
  }

  public void addV3Extension(X509V3Extension extension) {
    extensions.add(extension);
  }
}
