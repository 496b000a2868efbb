/*
 * Round-trips an application policy through the encrypted XML cache. The policy text is encrypted
 * into a temporary file, parsed back, stored again into a directory, and parsed once more. The two
 * results are compared by their text form, and the result is then converted into the engine's own
 * object tree. A second test checks that a wrong key or a document without its version is
 * rejected. The same AES cipher setup, fresh for each call, is used for both writing and reading.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl.JPSApplicationPolicy;
import com.bea.security.providers.authorization.asi.ARME.xmlcache.XMLCacheParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The encrypted XML policy cache: an application's policy stored and parsed back, and put into
 * the engine's policy.
 */
class PolicyCacheTest {

    /**
     * Holds one element of each kind. The single policy points to its rule, obligation and
     * permission set only by unique name, and the resource home carries the owner attribute with
     * value bob, which the engine check reads later. The version element is what the
     * invalid-document test removes.
     */
    private static final String POLICY = "<ApplicationPolicy xmlns='http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd'>"
        + "<UniqueName>app-shop</UniqueName><ApplicationName>shop</ApplicationName><ApplicationVersion>3</ApplicationVersion>"
        + "<ResourceType><UniqueName>rt-page</UniqueName><ResourceTypeName>page</ResourceTypeName>"
        + "<LegalActions>view</LegalActions><LegalActions>edit</LegalActions>"
        + "<LegalAttributes><SimpleName>owner</SimpleName><DataType>string</DataType></LegalAttributes></ResourceType>"
        + "<Role><UniqueName>role-clerk</UniqueName><RoleName>clerk</RoleName>"
        + "<RoleMembers><Type>user</Type><PrincipalName>alice</PrincipalName></RoleMembers></Role>"
        + "<Obligation><UniqueName>ob-audit</UniqueName><ObligationName>audit</ObligationName>"
        + "<AttributeAssignments><Name>level</Name><DataValue><DataType>string</DataType><IsSingle>true</IsSingle>"
        + "<Value>high</Value></DataValue></AttributeAssignments></Obligation>"
        + "<Resource><UniqueName>res-home</UniqueName><ResourceName>home</ResourceName><ResourceTypeUniqueName>rt-page</ResourceTypeUniqueName>"
        + "<ResourceAttributes><SimpleName>owner</SimpleName><DataType>string</DataType><IsSingle>true</IsSingle>"
        + "<AttributeValue>bob</AttributeValue></ResourceAttributes></Resource>"
        + "<PermissionSet><UniqueName>ps-view</UniqueName><PermissionSetName>viewers</PermissionSetName>"
        + "<ResourceActions><ResourceUniqueName>res-home</ResourceUniqueName><Actions>view</Actions></ResourceActions></PermissionSet>"
        + "<Rule><UniqueName>rule-allow</UniqueName><RuleName>allow</RuleName><Enabled>true</Enabled><Effect>GRANT</Effect></Rule>"
        + "<Policy><UniqueName>pol-home</UniqueName><PolicyName>view home</PolicyName><Enabled>true</Enabled>"
        + "<PrincipalList><Type>user</Type><PrincipalName>alice</PrincipalName></PrincipalList>"
        + "<RuleUniqueName>rule-allow</RuleUniqueName><ObligationUniqueName>ob-audit</ObligationUniqueName>"
        + "<PermissionSetUniqueName>ps-view</PermissionSetUniqueName></Policy>"
        + "</ApplicationPolicy>";

    @TempDir
    Path dir;

    /**
     * Each call returns a newly initialized cipher, because a cipher used for one whole stream
     * cannot be reused for the next file; the mode picks encryption or decryption.
     */
    private static Cipher cipher(int mode, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }

    /**
     * Each call draws a new random key, so two calls give different keys; the wrong-key test
     * relies on this.
     */
    private static SecretKey key() throws Exception {
        return KeyGenerator.getInstance("AES").generateKey();
    }

    /**
     * The file is always named cache.xml in the temp directory, so a later call replaces earlier
     * content. Closing the cipher stream writes the final padded block; without the
     * try-with-resources close the file would be cut short.
     */
    private File encrypted(String xml, SecretKey key) throws Exception {
        File file = dir.resolve("cache.xml").toFile();
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher(Cipher.ENCRYPT_MODE, key))) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * Compares policies by text, so equality rests on each collection's toString and on its
     * iteration order staying the same after storing.
     */
    private static String parts(JPSApplicationPolicy app) {
        return app.getName() + " " + app.getUniqueName() + " " + app.getVersion() + "\n" + app.getAttrDeclarations()
            + app.getResourceTypes() + app.getRoles() + app.getObligations() + app.getResources() + app.getPermSets()
            + app.getRules() + app.getPolicies();
    }

    @Test
    void storedPolicyParsesBackEqualAndEntersTheEngine() throws Exception {
        SecretKey key = key();
        XMLCacheParser parser = new XMLCacheParser();
        JPSApplicationPolicy app = parser.parseApplicationPolicy(encrypted(POLICY, key), cipher(Cipher.DECRYPT_MODE, key));
        assertEquals(3, app.getVersion());

        File out = dir.resolve("out").toFile();
        out.mkdir();
        // Writes into the out directory; the next line reads shop.xml, a file named after the
        // application name rather than its unique name.
        parser.storeApplicationPolicy(out.getPath(), app, cipher(Cipher.ENCRYPT_MODE, key));
        JPSApplicationPolicy back = new XMLCacheParser().parseApplicationPolicy(new File(out, "shop.xml"), cipher(Cipher.DECRYPT_MODE, key));
        assertEquals(parts(app), parts(back));
        assertTrue(parts(back).contains("Resource: home"), parts(back));

        // Starts from an empty application policy for shop, and toARMEFormat fills it from the
        // parsed cache.
        Policy policy = new Policy(new ApplicationPolicyImpl("shop"), null, "shop");
        back.toARMEFormat(policy);
        // The resource type page becomes an object under the application path, and resource home
        // is nested beneath it. The owner attribute is qualified with the application name as
        // shop!owner and keeps the value bob.
        assertNotNull(policy.objects().getObject("//app/policy/shop/page"));
        assertEquals("bob", policy.objects().getObject("//app/policy/shop/page/home").getAttributeSet()
            .getAttributeValue("shop!owner").getValue());
    }

    @Test
    void wrongKeyOrInvalidDocumentIsRefused() throws Exception {
        SecretKey key = key();
        File file = encrypted(POLICY, key);
        // Decryption uses a second random key, so the content cannot be read and parsing ends in
        // an IOException.
        assertThrows(IOException.class, () -> new XMLCacheParser().parseApplicationPolicy(file, cipher(Cipher.DECRYPT_MODE, key())));

        // Overwrites cache.xml after the first check has finished; without ApplicationVersion the
        // document fails validation and is reported with the invalid-cache message.
        File noVersion = encrypted(POLICY.replace("<ApplicationVersion>3</ApplicationVersion>", ""), key);
        ArmeRuntimeException e = assertThrows(ArmeRuntimeException.class,
            () -> new XMLCacheParser().parseApplicationPolicy(noVersion, cipher(Cipher.DECRYPT_MODE, key)));
        assertTrue(e.getMessage().startsWith("Invalid xml cache file."), e.getMessage());
    }
}
