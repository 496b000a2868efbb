/*
 * Creates a two-level certificate hierarchy with new RSA keys and passes it through PEM files and
 * keystores. main makes a CA certificate from the CA's own key pair and signs a server certificate
 * with the CA's private key. It writes both as PEM, stores the server key with its chain in a
 * JCEKS keystore, and stores the CA certificate, loaded back from its PEM file, in a JKS trust
 * keystore. It then reads the chain back under the alias server and verifies it against the trust
 * keystore, so each later step depends on the files that the earlier steps wrote.
 */
package examples;

import com.bea.security.ssl.CertificateUtils;
import com.bea.security.ssl.KeyStoreUtils;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Uses the certificate and keystore utilities as an enrollment tool would: makes a CA and a
 * certificate signed by it, writes both as PEM, keeps the key and chain in a JCEKS keystore and
 * verifies the chain read back from it against a trust keystore that holds the CA.
 * Argument: the directory to write into (default: the current one).
 */
public class CertificateExample {

  public static void main(String[] args) throws Exception {
    // Console logging is set up for warnings and above only, which keeps the utilities' log lines
    // out of the printed results.
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.WARN);
    File dir = new File(args.length > 0 ? args[0] : ".");
    // Creates the output directory and its parents when needed; the result of mkdirs is not
    // checked.
    dir.mkdirs();
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    // One 2048-bit RSA generator serves both key pairs.
    generator.initialize(2048);

    KeyPair caKeys = generator.generateKeyPair();
    Properties name = new Properties();
    name.setProperty(CertificateUtils.COMMON_NAME_PROPERTY, "Example CA");
    X509Certificate ca = CertificateUtils.generateCACertificate(
        new JSAFE_PublicKey(caKeys.getPublic()), new JSAFE_PrivateKey(caKeys.getPrivate()),
        CertificateUtils.createX500Name(name), 5);
    System.out.println("CA certificate:     " + ca.getSubjectName());

    KeyPair keys = generator.generateKeyPair();
    // The same Properties object is reused, so only the common name differs between the CA and
    // server subject names.
    name.setProperty(CertificateUtils.COMMON_NAME_PROPERTY, "server.example.com");
    // The server certificate takes the CA certificate as issuer and is signed with the CA's
    // private key, not with the server's own.
    X509Certificate server = CertificateUtils.generateSignedCertificate(
        new JSAFE_PublicKey(keys.getPublic()), CertificateUtils.createX500Name(name), ca,
        new JSAFE_PrivateKey(caKeys.getPrivate()), 1);
    System.out.println("signed certificate: " + server.getSubjectName());

    File caPem = new File(dir, "ca.pem");
    File serverPem = new File(dir, "server.pem");
    CertificateUtils.writeX509Certificate(ca, caPem.getPath(), 1);
    CertificateUtils.writeX509Certificate(server, serverPem.getPath(), 1);
    System.out.println("wrote " + caPem + " and " + serverPem);

    char[] password = "changeit".toCharArray();
    File identity = new File(dir, "identity.jceks");
    File trust = new File(dir, "trust.jks");
    // The chain array lists the server certificate first and then the CA; the same password
    // protects the keystore and the key entry.
    KeyStoreUtils.addKeyToKeyStore("JCEKS", identity.getPath(), password, "server",
        new JSAFE_PrivateKey(keys.getPrivate()), password, new X509Certificate[] {server, ca});
    System.out.println("stored the key and chain in " + identity + " under alias 'server'");
    // The trusted CA certificate is the one loaded back from ca.pem, so this step also reads the
    // PEM file written above.
    KeyStoreUtils.addCertificateToKeyStore("JKS", trust.getPath(), password, "ca",
        CertificateUtils.loadX509Certificate(caPem.getPath(), 1));
    System.out.println("stored " + caPem + " in " + trust + " under alias 'ca'");

    X509Certificate[] chain = KeyStoreUtils.getCertificateChainFromKeyStore("JCEKS",
        identity.getPath(), password, "server");
    System.out.println("read back a chain of " + chain.length + " certificates");
    // The trust store is given by path, with its password as a String; the printed result is the
    // boolean that verifyCertificateChain returns.
    boolean verified = CertificateUtils.verifyCertificateChain(chain, trust.getPath(), "changeit");
    System.out.println("chain verified against " + trust + ": " + verified);
  }
}
