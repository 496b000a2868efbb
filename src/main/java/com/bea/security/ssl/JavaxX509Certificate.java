/*
 * Adapts a java.security.cert.X509Certificate to the javax.security.cert.X509Certificate API: the
 * constructor parses one certificate from a stream with the X.509 CertificateFactory, and each
 * method below delegates to that parsed certificate. Checked exceptions from java.security.cert
 * are rethrown as their javax.security.cert namesakes, carrying over only the message text.
 */
package com.bea.security.ssl;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.util.Date;

import javax.security.cert.CertificateEncodingException;
import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;

/**
 * A javax.security.cert certificate over a java.security.cert one. The JDK no longer has an
 * implementation behind javax.security.cert.X509Certificate.getInstance.
 */
@SuppressWarnings("removal")
class JavaxX509Certificate extends javax.security.cert.X509Certificate
{
    /**
     * Set once in the constructor; every other method reads from it.
     */
    private final java.security.cert.X509Certificate cert;

    /**
     * Reads a DER certificate.
     */
    JavaxX509Certificate(InputStream inputStream) throws CertificateException
    {
        try {
            // generateCertificate reads one certificate from the stream; the cast holds because
            // the X.509 factory yields X.509 certificates.
            cert = (java.security.cert.X509Certificate)
                CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
        } catch (java.security.cert.CertificateException ce) {
            throw new CertificateException(ce.getMessage());
        }
    }

    public byte[] getEncoded() throws CertificateEncodingException
    {
        try {
            return cert.getEncoded();
        } catch (java.security.cert.CertificateEncodingException cee) {
            throw new CertificateEncodingException(cee.getMessage());
        }
    }

    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
        InvalidKeyException, NoSuchProviderException, SignatureException
    {
        // A null provider sends the two-argument form down the branch that uses the default
        // provider.
        verify(key, null);
    }

    public void verify(PublicKey key, String sigProvider) throws CertificateException,
        NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException
    {
        try {
            if (sigProvider == null) {
                cert.verify(key);
            } else {
                cert.verify(key, sigProvider);
            }
        } catch (java.security.cert.CertificateException ce) {
            throw new CertificateException(ce.getMessage());
        }
    }

    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
    {
        // Checks against the current time; the overload below does the work.
        checkValidity(new Date());
    }

    public void checkValidity(Date date) throws CertificateExpiredException,
        CertificateNotYetValidException
    {
        try {
            cert.checkValidity(date);
        } catch (java.security.cert.CertificateExpiredException cee) {
            throw new CertificateExpiredException(cee.getMessage());
        } catch (java.security.cert.CertificateNotYetValidException cnyve) {
            throw new CertificateNotYetValidException(cnyve.getMessage());
        }
    }

    public String toString()
    {
        return cert.toString();
    }

    public PublicKey getPublicKey()
    {
        return cert.getPublicKey();
    }

    public int getVersion()
    {
        // java.security.cert numbers versions from 1 (a v3 certificate gives 3) while
        // javax.security.cert numbers them from 0, so subtracting 1 turns 3 into 2.
        return cert.getVersion() - 1;
    }

    public BigInteger getSerialNumber()
    {
        return cert.getSerialNumber();
    }

    public Principal getIssuerDN()
    {
        // An X500Principal is a Principal, so it serves for both issuer and subject names.
        return cert.getIssuerX500Principal();
    }

    public Principal getSubjectDN()
    {
        return cert.getSubjectX500Principal();
    }

    public Date getNotBefore()
    {
        return cert.getNotBefore();
    }

    public Date getNotAfter()
    {
        return cert.getNotAfter();
    }

    public String getSigAlgName()
    {
        return cert.getSigAlgName();
    }

    public String getSigAlgOID()
    {
        return cert.getSigAlgOID();
    }

    public byte[] getSigAlgParams()
    {
        return cert.getSigAlgParams();
    }
}
