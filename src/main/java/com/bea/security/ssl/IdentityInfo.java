/*
 * Mutable holder that groups an identity's private key, certificate, certificate chain, signing
 * request, keystore alias and key password; callers read and set the public fields directly.
 */
package com.bea.security.ssl;

import com.rsa.certj.cert.PKCS10CertRequest;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;

/**
 * Holds information related to an identity/key pair.
 */
public class IdentityInfo
{
    public PKCS10CertRequest certificateRequest;
    public JSAFE_PrivateKey privateKey;
    public X509Certificate certificate;
    public X509Certificate[] certificateChain;
    public String alias;
    public String keyPassword;

    public IdentityInfo()
    {
    }

    /**
     * This constructor leaves certificateRequest null.
     */
    public IdentityInfo(JSAFE_PrivateKey privKey, X509Certificate cert, X509Certificate[] certChain,
                        String keyAlias, String keyPass)
    {
        privateKey = privKey;
        certificate = cert;
        alias = keyAlias;
        keyPassword = keyPass;
        certificateChain = certChain;
    }
}
