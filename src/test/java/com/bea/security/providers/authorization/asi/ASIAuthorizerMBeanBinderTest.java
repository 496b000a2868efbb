/*
 * Feeds name and value pairs, as read from a provider's configuration file, one at a time into
 * ASIAuthorizerMBeanBinder, then reads the typed values back from the bean it fills. The first
 * test covers conversion from text to strings, integers, booleans and string arrays, and the
 * skipping of blank values. The second covers the rule that the clear and encrypted database
 * passwords cannot both be bound, and a failed number conversion.
 */
package com.bea.security.providers.authorization.asi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The management host's binding of a provider's configuration file, name by name, onto the ASI
 * authorizer's bean.
 */
class ASIAuthorizerMBeanBinderTest {

    @Test
    void bindsStringsNumbersFlagsAndArrays() {
        ASIAuthorizerMBeanBinder binder = new ASIAuthorizerMBeanBinder();
        String[][] config = {
            {"Name", "asi"}, {"AttributeRetrievers", "com.example.A, com.example.B"}, {"SessionEvictionCapacity", "200"},
            {"UseUserAttributes", "TRUE"}, {"dbServer", "db1,db2"}, {"dbpoolsize", "4"}, {"dbPasswd", "secret"},
            {"Directory", "   "}};
        for (String[] entry : config)
            assertSame(binder, binder.bindAttribute(entry[0], entry[1]));

        ASIAuthorizerMBeanImpl bean = (ASIAuthorizerMBeanImpl)binder.getBean();
        assertEquals("asi", bean.getName());
        // Comma-separated values are split and each part is trimmed, as the space after the comma
        // shows.
        assertArrayEquals(new String[] {"com.example.A", "com.example.B"}, bean.getAttributeRetrievers());
        assertEquals(Integer.valueOf(200), bean.getSessionEvictionCapacity());
        // TRUE in capitals still parses to Boolean.TRUE.
        assertEquals(Boolean.TRUE, bean.getUseUserAttributes());
        assertArrayEquals(new String[] {"db1", "db2"}, bean.getdbServer());
        assertEquals(Integer.valueOf(4), bean.getdbpoolsize());
        assertEquals("secret", bean.getdbPasswd());
        // Binding the clear password also marks the encrypted form as set.
        assertTrue(bean.isdbPasswdEncryptedSet());
        assertEquals(Text.HARD_CODE_DIRECTORY, bean.getDirectory(), "a blank value is skipped");
    }

    @Test
    void passwordInClearAndEncryptedFormsExcludeEachOther() {
        ASIAuthorizerMBeanBinder clearFirst = new ASIAuthorizerMBeanBinder();
        clearFirst.bindAttribute("dbPasswd", "secret");
        // Whichever password form is bound first, binding the other throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> clearFirst.bindAttribute("dbPasswdEncrypted", "{AES}x1"));

        ASIAuthorizerMBeanBinder encryptedFirst = new ASIAuthorizerMBeanBinder();
        encryptedFirst.bindAttribute("dbPasswdEncrypted", "{AES}x1");
        assertThrows(IllegalArgumentException.class, () -> encryptedFirst.bindAttribute("dbPasswd", "secret"));
        // The refused clear password is not stored.
        assertNull(((ASIAuthorizerMBeanImpl)encryptedFirst.getBean()).getdbPasswd());

        // A non-numeric pool size raises the parser's NumberFormatException instead of being
        // skipped.
        assertThrows(NumberFormatException.class, () -> new ASIAuthorizerMBeanBinder().bindAttribute("dbpoolsize", "ten"));
    }
}
