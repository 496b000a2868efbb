/*
 * Opens, edits, queries and exports java.security.KeyStore files, converting certificates between
 * the RSA Cert-J X509Certificate type and the standard Certificate type through CertificateUtils.
 * Most file-based methods do a full read-modify-write cycle: get a KeyStore of the given type,
 * load it from the path (a missing file loads an empty store), change it in memory, then rewrite
 * the whole file with the same password. The KeyStore-taking methods (clearKeyStore, the second
 * addCertificateToKeyStore) change only memory, so the caller must persist with saveKeyStore
 * afterwards. Checked exceptions from the JCA layer are logged at debug level and rethrown as
 * KeyStoreUtilsException with a localized message.
 */
package com.bea.security.ssl;

import com.bea.security.utils.Messages;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Enumeration;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.util.io.pem.PemObject;

/**
 * The KeyStoreUtils class provides many utility methods to open
 * and manipulate keystores.
 * The generic java.security.KeyStore class is used to
 * provide this functionality.
 */
public class KeyStoreUtils
{
  /**
   * Shared by every method; each debug call is guarded by isDebugEnabled so that message strings
   * are built only when debug output is on.
   */
  private static Logger LOGGER = Logger.getLogger(KeyStoreUtils.class);

  /**
   * Returns a loaded KeyStore that the caller can change and later write back with saveKeyStore.
   */
  public static KeyStore openKeyStore(String keyStoreType,
                                      String keyStoreLocation,
                                      char[] keyStorePassword)
    throws IOException, KeyStoreUtilsException
  {
    KeyStore keyStore = null;
    FileInputStream input = null;
    try
    {
      // An unknown keyStoreType makes getInstance throw KeyStoreException, which is wrapped below
      // like a load failure.
      keyStore = KeyStore.getInstance(keyStoreType);
      File file = new File(keyStoreLocation);
      // A missing file leaves input null, and KeyStore.load(null, password) initializes an empty
      // store, so a new keystore can be created at this path.
      if (!file.exists()) input = null;
      else input = new FileInputStream(file);
      // IOException from load, such as a wrong password or a corrupt file, is not caught here and
      // reaches the caller unwrapped, unlike the other exceptions below.
      keyStore.load(input, keyStorePassword);
    }
    catch(KeyStoreException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.1")+
        Messages.getString("com.bea.security.fs"), e);
    }
    catch(NoSuchAlgorithmException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.1")+
        Messages.getString("com.bea.security.fs"), e);
    }
    catch(CertificateException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.1")+
        Messages.getString("com.bea.security.fs"), e);
    }
    finally
    {
      // Runs on success and failure alike, so the file handle is released before the result is
      // returned or the exception leaves.
      Utils.close(input);
    }
    return keyStore;
  }

  public static void clearKeyStore(KeyStore keyStore)
    throws KeyStoreUtilsException
  {
    try
    {
      // Collections.list copies every alias into a list first, so deleteEntry below does not
      // change the collection being walked; iterating keyStore.aliases() directly while deleting
      // could skip or fail on entries.
      Enumeration aliases = Collections.enumeration(
        Collections.list(keyStore.aliases()));
      while(aliases.hasMoreElements())
      {
        Object obj = aliases.nextElement();
        String alias = obj.toString();
        // Only the in-memory store is emptied; the file on disk stays as it was until saveKeyStore
        // is called.
        keyStore.deleteEntry(alias);
      }
    }
    catch(KeyStoreException e)
    {
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.2")+
        Messages.getString("com.bea.security.fs"), e);
    }
  }

  public static void saveKeyStore(KeyStore keyStore,
                                  String keyStoreLocation,
                                  char[] keyStorePassword)
    throws IOException, KeyStoreUtilsException
  {
    FileOutputStream output = null;
    try
    {
      File file = new File(keyStoreLocation);
      // Opening a FileOutputStream empties an existing file at once, so the old contents are gone
      // before store writes anything.
      output = new FileOutputStream(file);
      // The same password given here must be passed to openKeyStore later, because load uses it to
      // check the file.
      keyStore.store(output, keyStorePassword);
    }
    catch(KeyStoreException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.3")+
        Messages.getString("com.bea.security.fs"), e);
    }
    catch(NoSuchAlgorithmException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.3")+
        Messages.getString("com.bea.security.fs"), e);
    }
    catch(CertificateException e)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(e);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.3")+
        Messages.getString("com.bea.security.fs"), e);
    }
    finally
    {
      Utils.close(output);
    }
  }

  /**
   * Adds or replaces a private key entry under alias, with its certificate chain, and rewrites the
   * keystore file; a missing file is created.
   */
  public static void addKeyToKeyStore(String keyStoreType,
                                      String keyStoreLocation,
                                      char[] keyStorePassword,
                                      String alias,
                                      JSAFE_PrivateKey privateKey,
                                      char[] keyPassword,
                                      X509Certificate[] x509CertificateChain)
    throws IOException, KeyStoreUtilsException
  {
    FileOutputStream outputStream = null;

    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("addKeyToKeyStore() called");
      LOGGER.debug(" keyStoreType="+keyStoreType);
      LOGGER.debug(" keyStoreLocation="+keyStoreLocation);
      LOGGER.debug(" alias="+alias);
      // Logs only the array reference of the chain, not the certificates in it.
      LOGGER.debug(" x509CertificateChain="+x509CertificateChain);
    }

    try
    {
      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      try
      {
        inputStream = new FileInputStream(keyStoreLocation);
      }
      catch(FileNotFoundException fnfe)
      {
        //Nothing to do from a failure to open. The assumption
        //is that if we cannot open it, it is because the file
        //does not exist yet, and passing null to KeyStore.load()
        //allows it to create the keystore.
      }
      try
      {
        // A null inputStream here loads an empty store, so the new entry becomes the only one in
        // the written file.
        ks.load(inputStream, keyStorePassword);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }

      // x509CertificateChain must not be null, since its length is read; an empty array gives an
      // empty Certificate[] to setKeyEntry.
      Certificate[] certificateChain = new Certificate[
        x509CertificateChain.length];
      for (int i=0; i<certificateChain.length; i++)
      {
        certificateChain[i] = CertificateUtils.convert(x509CertificateChain[i]);
      }

      // privateKey.getJavaKey() supplies the JCA key form that KeyStore needs; keyPassword
      // protects this entry separately from keyStorePassword, which protects the file.
      ks.setKeyEntry(alias, privateKey.getJavaKey(), keyPassword, certificateChain);
      outputStream = new FileOutputStream(keyStoreLocation);
      ks.store(outputStream, keyStorePassword);
    }
    catch(IOException ioe)
    {
      // Unlike openKeyStore, IOException from load or store is wrapped here, so callers see
      // KeyStoreUtilsException for I/O problems too.
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.4"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.4"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.4"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.4"), ce);
    }
    catch(CertificateUtilsException cue)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(cue);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.4"), cue);
    }
    finally
    {
      // Only the output stream is closed here; the input stream was already closed in its own
      // finally block above.
      if (outputStream != null) outputStream.close();
    }
  }

  /**
   * Reports whether alias names a private key entry; an alias that holds only a trusted
   * certificate gives false because isKeyEntry checks the entry type.
   */
  public static boolean isKeyInKeyStore(String keyStoreType,
                                        String keyStoreLocation,
                                        char[] keyStorePassword,
                                        String alias)
    throws KeyStoreUtilsException
  {
    try
    {
      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      try
      {
        // Unlike the writing methods, a missing file is not treated as an empty store to load; the
        // method returns false at once and touches no file.
        inputStream = new FileInputStream(keyStoreLocation);
      }
      catch(FileNotFoundException fnfe)
      {
        // The keyStoreLocation does not exist yet.
        // Assume that the keyStore does not contain the key.
        return false;
      }
      try
      {
        ks.load(inputStream, keyStorePassword);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }
      // For example, after addKeyToKeyStore with alias "server" this gives true, and after
      // addCertificateToKeyStore with the same alias it gives false.
      return ks.isKeyEntry(alias);
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.5"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.5"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.5"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.5"), ce);
    }
  }

  /**
   * Deletes alias from the keystore file and reports whether it was there before the delete.
   */
  public static boolean removeEntryFromKeyStore(String keyStoreType,
                                                String keyStoreLocation,
                                                char[] keyStorePassword,
                                                String alias)
    throws IOException, KeyStoreUtilsException
  {
    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("removeEntryFromKeyStore");
      LOGGER.debug("  keyStoreLocation="+keyStoreLocation);
      LOGGER.debug("  alias="+alias);
    }

    boolean deleted = false;
    FileOutputStream outputStream = null;
    try
    {

      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      try
      {
        inputStream = new FileInputStream(keyStoreLocation);
      }
      catch(FileNotFoundException fnfe)
      {
        //Nothing to do from a failure to open. The assumption
        //is that if we cannot open it, it is because the file
        //does not exist yet.
      }
      try
      {
        ks.load(inputStream, keyStorePassword);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }
      // The result is taken before deleteEntry, because afterwards containsAlias would give false
      // whether or not the alias ever existed.
      deleted = ks.containsAlias(alias);
      ks.deleteEntry(alias);
      outputStream = new FileOutputStream(keyStoreLocation);
      // The file is rewritten even when deleted is false, so a missing keystore file becomes an
      // empty one at this path.
      ks.store(outputStream, keyStorePassword);
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      // Each message quotes the alias between two com.bea.security.qt strings, so the alias
      // appears in the text of every failure from this method.
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.6")+
        Messages.getString("com.bea.security.qt")+
        alias+
        Messages.getString("com.bea.security.qt")+
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.7"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.6")+
        Messages.getString("com.bea.security.qt")+
        alias+
        Messages.getString("com.bea.security.qt")+
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.7"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.6")+
        Messages.getString("com.bea.security.qt")+
        alias+
        Messages.getString("com.bea.security.qt")+
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.7"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.6")+
        Messages.getString("com.bea.security.qt")+
        alias+
        Messages.getString("com.bea.security.qt")+
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.7"), ce);
    }
    finally
    {
      if (outputStream != null) outputStream.close();
      // Logged in finally, so the value also appears when an exception is leaving the method.
      if (LOGGER.isDebugEnabled()) LOGGER.debug("deleted="+deleted);
    }
    // The result is returned once the output stream is closed.
    return deleted;
  }

  /**
   * Reads the chain stored with a key entry and converts each element back to the Cert-J type; the
   * file is only read, never written.
   */
  public static X509Certificate[] getCertificateChainFromKeyStore(
                                   String keyStoreType,
                                   String keyStoreLocation,
                                   char[] keyStorePassword,
                                   String alias)
    throws IOException, KeyStoreUtilsException
  {
    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("getCertificateChainFromKeyStore");
      LOGGER.debug("  keyStoreLocation="+keyStoreLocation);
      LOGGER.debug("  alias="+alias);
    }

    FileOutputStream outputStream = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      try
      {
        inputStream = new FileInputStream(keyStoreLocation);
      }
      catch(FileNotFoundException fnfe)
      {
        // The keystore file does not exist,
        // leaving the inputStream set to null
        // which loads an empty keystore.
      }
      try
      {
        // With no file, load gets null and the store is empty, so the lookup below finds nothing
        // and the method returns null.
        ks.load(inputStream, keyStorePassword);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }
      // Per the KeyStore API, getCertificateChain gives null both for an unknown alias and for an
      // alias holding only a trusted certificate, so null here does not tell these cases apart.
      Certificate[] certificateChain = ks.getCertificateChain(alias);
      if (certificateChain == null)
      {
        return null;
      }
      X509Certificate[] x509CertificateChain = new
        X509Certificate[certificateChain.length];
      // Keeps the order of the stored chain; element 0 is the certificate that belongs to the key.
      for (int i=0; i<certificateChain.length; i++)
      {
        x509CertificateChain[i] = CertificateUtils.convert(
          certificateChain[i]);
      }
      return x509CertificateChain;
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.12"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.12"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.12"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.12"), ce);
    }
    catch(CertificateUtilsException cue)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(cue);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.12"), cue);
    }
    finally
    {
      if (outputStream != null) outputStream.close();
    }
  }

  /**
   * Stores x509Certificate as a trusted certificate entry under alias and rewrites the keystore
   * file, creating it if missing.
   */
  public static void addCertificateToKeyStore(String keyStoreType,
                                              String keyStoreLocation,
                                              char[] keyStorePassword,
                                              String alias,
                                              X509Certificate x509Certificate)
    throws IOException, KeyStoreUtilsException
  {
    FileOutputStream outputStream = null;
    try
    {
      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      try
      {
        inputStream = new FileInputStream(keyStoreLocation);
      }
      catch(FileNotFoundException fnfe)
      {
        //Nothing to do from a failure to open. The assumption
        //is that if we cannot open it, it is because the file
        //does not exist yet, and passing null to KeyStore.load()
        //allows it to create the keystore.
      }
      try
      {
        ks.load(inputStream, keyStorePassword);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }

      Certificate certificate = CertificateUtils.convert(x509Certificate);
      // Per the KeyStore API, an existing trusted certificate under alias is replaced, but if
      // alias already names a key entry this throws KeyStoreException, which is wrapped below.
      ks.setCertificateEntry(alias, certificate);
      outputStream = new FileOutputStream(keyStoreLocation);
      ks.store(outputStream, keyStorePassword);
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), ce);
    }
    catch(CertificateUtilsException cue)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(cue);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), cue);
    }
    finally
    {
      if (outputStream != null) outputStream.close();
    }
  }

  /**
   * In-memory form of the method above: nothing is read or written, so the caller must call
   * saveKeyStore to keep the change.
   */
  public static void addCertificateToKeyStore(KeyStore keyStore,
                                              String alias,
                                              X509Certificate x509Certificate)
    throws KeyStoreUtilsException
  {
    try
    {
      Certificate certificate = CertificateUtils.convert(x509Certificate);
      keyStore.setCertificateEntry(alias, certificate);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), kse);
    }
    catch(CertificateUtilsException cue)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(cue);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.11"), cue);
    }
  }

  /**
   * Writes one PEM file holding the whole certificate chain followed by the private key, encrypted
   * with keyPassword.
   */
  public static void exportIdentity(String filename,
                                    JSAFE_PrivateKey privateKey,
                                    char[] keyPassword,
                                    X509Certificate[] x509CertificateChain)
    throws CertificateUtilsException, KeyStoreUtilsException,
      KeyUtilsException
  {
    FileOutputStream identityPemFile = null;
    try
    {
      identityPemFile = new FileOutputStream(filename);
      // Certificates are written first and in array order, so the key block always comes last in
      // the file.
      for (int i=0; i<x509CertificateChain.length; i++)
      {
        CertificateUtils.writeX509Certificate(x509CertificateChain[i],
          identityPemFile, 1);
      }
      // Builds an encrypted PKCS#8 structure using AES-256-CBC through a BouncyCastle provider;
      // keyPassword is the passphrase that is needed later to decrypt the key.
      PemObject key = new JcaPKCS8Generator(privateKey.getJavaKey(),
        new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC)
          .setProvider(new BouncyCastleProvider())
          .setPassword(keyPassword).build()).generate();
      // The PrintStream shares identityPemFile with the certificate writes above, so the key text
      // is appended after them in the same file.
      PrintStream pStream = new PrintStream(identityPemFile);
      // The BEGIN and END labels come from key.getType(), so the header always matches the kind of
      // object the generator produced.
      pStream.println("-----BEGIN " + key.getType() + "-----");
      pStream.println(Base64.encode(key.getContent()));
      pStream.println("-----END " + key.getType() + "-----");
      // Flushing pushes all text into the file stream before the finally block closes that stream;
      // the PrintStream itself is never closed.
      pStream.flush();
    }
    catch(OperatorCreationException oce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(oce);
      // Failure to build the encryptor is reported as KeyUtilsException, whereas file write
      // failures below become KeyStoreUtilsException.
      throw new KeyUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.8"), oce);
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.9"), ioe);
    }
    finally
    {
      // An error while closing is ignored, so a failure at this point cannot replace an exception
      // already leaving the method.
      try{if (identityPemFile != null) identityPemFile.close();}
      catch(IOException ioe) {}
    }
  }

  /**
   * Opens outputFilename, writes every trusted certificate of the keystore into it through the
   * stream overload below, and closes it.
   */
  public static void exportKeyStoreCertificates(String keyStoreType,
                                                String keyStoreLocation,
                                                String outputFilename)
    throws CertificateUtilsException, KeyStoreUtilsException
  {
    FileOutputStream outputStream = null;
    try
    {
      // The output file is created, or emptied, before the keystore is read, so a failed export
      // can leave an empty or partial file behind.
      outputStream = new FileOutputStream(outputFilename);
      exportKeyStoreCertificates(
        keyStoreType,
        keyStoreLocation,
        outputStream);
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.10"), ioe);
    }
    finally
    {
      try{if (outputStream != null) outputStream.close();}
      catch(IOException ioe) {}
    }
  }

  /**
   * Writes every trusted certificate entry of the keystore to outputStream; the caller owns the
   * stream, and it is not closed here.
   */
  public static void exportKeyStoreCertificates(String keyStoreType,
                                                String keyStoreLocation,
                                                OutputStream outputStream)
    throws CertificateUtilsException, KeyStoreUtilsException
  {
    String alias;
    X509Certificate certificate;

    try
    {
      KeyStore ks = KeyStore.getInstance(keyStoreType);
      FileInputStream inputStream = null;
      // Unlike the other methods, a missing keystore file is not treated as empty:
      // FileNotFoundException is an IOException and is wrapped below.
      inputStream = new FileInputStream(keyStoreLocation);
      try
      {
        // Loading with a null password reads the entries without checking the integrity of the
        // keystore, per the KeyStore API, so no password is needed to export.
        ks.load(inputStream, null);
      }
      finally
      {
        if (inputStream != null) inputStream.close();
      }
      for (Enumeration e=ks.aliases(); e.hasMoreElements();)
      {
       alias = (String)e.nextElement();
       // Key entries are skipped, so the certificate chains stored with private keys are not
       // exported; only trusted certificate entries are written.
       if (ks.isCertificateEntry(alias))
        {
          // CertificateUtilsException from convert or writeX509Certificate is not caught here and
          // reaches the caller as it is.
          certificate = CertificateUtils.convert(ks.getCertificate(alias));
          CertificateUtils.writeX509Certificate(certificate, outputStream, 1);
        }
     }
    }
    catch(IOException ioe)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ioe);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.10"), ioe);
    }
    catch(KeyStoreException kse)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(kse);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.10"), kse);
    }
    catch(NoSuchAlgorithmException nsae)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(nsae);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.10"), nsae);
    }
    catch(CertificateException ce)
    {
      if (LOGGER.isDebugEnabled()) LOGGER.debug(ce);
      throw new KeyStoreUtilsException(
        Messages.getString("com.bea.security.ssl.KeyStoreUtils.10"), ce);
    }
  }

  /**
   * Adds the prefix "domain(<domain>)_" to alias once; for example alias "server" with domain
   * "base" gives "domain(base)_server".
   */
  public static String createDomainScopedAlias(String alias,
                                               String domain)
  {
    // A null domain returns alias unchanged; with a non-null domain, alias must not be null
    // because startsWith is called on it.
    if (domain != null)
    {
      String domainPrefix = "domain("+domain+")_";
      // The check makes the call idempotent: passing "domain(base)_server" with domain "base"
      // again returns it unchanged instead of doubling the prefix.
      if (!alias.startsWith(domainPrefix))
      {
        alias = domainPrefix+alias;
      }
    }
    return alias;
  }

  /**
   * Gives back the domain that createDomainScopedAlias placed in the alias, or null when alias
   * does not start with "domain(".
   */
  public static String extractDomainFromAlias(String alias)
  {
    String domain = null;
    if (alias.startsWith("domain("))
    {
      // Index 7 is the length of "domain(", so the search starts just after the prefix; for
      // "domain(base)_server" it finds ")" at 11 and substring(7, 11) gives "base".
      int index = alias.indexOf(")", 7);
      // The domain ends at the first ")", so a domain containing ")" does not come back whole, and
      // an alias with "domain(" but no ")" makes indexOf give -1 and substring throw
      // StringIndexOutOfBoundsException.
      domain = alias.substring(7, index);
    }
    return domain;
  }

}
