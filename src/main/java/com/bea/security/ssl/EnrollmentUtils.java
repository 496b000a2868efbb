/*
 * Provides a static helper that writes one identity's private key and a two-certificate chain into
 * a JCEKS keystore file. It looks up the CA identity under "ca" and the requested identity under
 * identityKey in the given table. If either entry is absent, it throws IllegalArgumentException
 * before it touches the keystore.
 */
package com.bea.security.ssl;

import com.rsa.certj.cert.X509Certificate;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Static utility methods.
 */
public class EnrollmentUtils implements SSLConstants
{
    private static String PATH_SEP = System.getProperty("file.separator");
    private static Logger LOGGER = Logger.getLogger(EnrollmentUtils.class);
    
    /*
     * Populates a keystore with an identity.
     */
    protected static void populateIdentityKeyStore(String keyStoreFilename, 
    		  String keyStoreStorepass, Hashtable identities, String identityKey)
            throws IOException, KeyStoreUtilsException, CertificateUtilsException
    {
        // Add identities
        IdentityInfo caIdentityInfo = 
        	(IdentityInfo) identities.get("ca");
        // The CA is checked first, so when both entries are missing the error names ca.
        if (caIdentityInfo == null) {
            if (LOGGER.isDebugEnabled()) {
                 LOGGER.debug("Could not retrieve identity for ca");
            }
            throw new IllegalArgumentException("Could not retrieve identity for ca");
        }
        // If identityKey is "ca", both lookups return the same entry, and the chain below holds
        // the CA certificate twice.
        IdentityInfo identityInfo = (IdentityInfo) identities.get(identityKey);
        if (identityInfo == null) {
            if (LOGGER.isDebugEnabled()) {
                 LOGGER.debug("Could not retrieve identity for " + identityKey);
            }
            throw new IllegalArgumentException("Could not retrieve identity for " + identityKey);
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Adding private key and certificate chain to keystore '" +
            		keyStoreFilename + "' under alias '" + identityInfo.alias + "'.");
        }

        if (LOGGER.isDebugEnabled()) {
        	LOGGER.debug("identityInfo.certificate=" + identityInfo.certificate);
        	LOGGER.debug("caIdentityInfo.certificate=" + caIdentityInfo.certificate);
        }
        
        // The chain is ordered with the identity's own certificate first and the CA certificate
        // second. The store password and the key password are separate. If either is null, calling
        // toCharArray throws NullPointerException here, after both lookups have succeeded.
        KeyStoreUtils.addKeyToKeyStore("JCEKS",
            keyStoreFilename, keyStoreStorepass.toCharArray(),
            identityInfo.alias, identityInfo.privateKey,
            identityInfo.keyPassword.toCharArray(),
            new X509Certificate[] {identityInfo.certificate, 
        			caIdentityInfo.certificate});  
    }
}
