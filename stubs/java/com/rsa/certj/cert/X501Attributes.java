// Stand-in for the vendor certificate library's request attributes (RSA Cert-J): the empty set that requests carry.
package com.rsa.certj.cert;

public class X501Attributes {
}
