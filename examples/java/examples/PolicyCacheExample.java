package examples;

import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSApplicationPolicy;
import com.bea.security.providers.authorization.asi.ARME.xmlcache.XMLCacheParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Keeps an application's policy in the engine's encrypted policy cache: the policy document (an
 * ApplicationPolicy of pdp-application-cache-types-1.0.xsd) is encrypted with a new AES key as the
 * cache holds it, parsed, stored into the cache directory as APPLICATION.xml and parsed back from
 * there, and its parts are printed.
 * Arguments: the policy document, the cache directory.
 */
public class PolicyCacheExample {

    private static Cipher cipher(int mode, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }

    public static void main(String[] args) throws Exception {
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        File dir = new File(args[1]);
        dir.mkdirs();
        File encrypted = File.createTempFile("policy", ".xml");
        encrypted.deleteOnExit();
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(encrypted), cipher(Cipher.ENCRYPT_MODE, key))) {
            out.write(Files.readAllBytes(new File(args[0]).toPath()));
        }
        XMLCacheParser parser = new XMLCacheParser();
        JPSApplicationPolicy app = parser.parseApplicationPolicy(encrypted, cipher(Cipher.DECRYPT_MODE, key));
        parser.storeApplicationPolicy(dir.getPath(), app, cipher(Cipher.ENCRYPT_MODE, key));
        File stored = new File(dir, app.getName() + ".xml");
        System.out.println("Stored " + stored + " (" + stored.length() + " bytes, encrypted)");

        JPSApplicationPolicy back = new XMLCacheParser().parseApplicationPolicy(stored, cipher(Cipher.DECRYPT_MODE, key));
        System.out.println("Application " + back.getName() + " (" + back.getUniqueName() + "), version " + back.getVersion());
        System.out.println("Attributes: " + back.getAttrDeclarations());
        System.out.println("Resource types: " + back.getResourceTypes());
        System.out.println("Resources: " + back.getResources());
        System.out.println("Roles: " + back.getRoles());
        System.out.println("Obligations: " + back.getObligations());
        System.out.println("Permission sets: " + back.getPermSets());
        System.out.println("Rules: " + back.getRules());
        System.out.println("Policies: " + back.getPolicies());
    }
}
