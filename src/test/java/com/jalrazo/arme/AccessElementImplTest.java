/*
 * Checks that an AccessElementImpl finds input attributes by name regardless of case, converts
 * them on request, and builds its cache key from the privilege, the resource and the attributes
 * that remain.
 */
package com.jalrazo.arme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElementFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The access element of the client API keeps its input attributes as attribute elements.
 */
class AccessElementImplTest {

    @Test
    void inputAttributesAreKeptByNameAndConverted() throws Exception {
        AccessElementImpl element = new AccessElementImpl("//priv/read", "//app/policy/orders", false,
            List.of(AttributeElementFactory.makeFromASIText("Groups", "[\"staff\", \"admin\"]")));
        element.setInAttribute("Age", "42");

        // Set as Age and read as AGE: the string 42 comes back converted to an Integer.
        assertEquals(42, element.getInAttributeAs("AGE", Integer.class));
        assertEquals(List.of("staff", "admin"), element.getInAttribute("groups"));
        assertEquals(2, element.getNumInAttributes());
        assertEquals("42", element.removeInAttribute("age"));
        // After age is removed only Groups is left, and the parts are joined with +.
        assertEquals("//priv/read+//app/policy/orders+[Groups=[staff, admin]]", element.getCacheKey());
        // Asking for a removed attribute throws rather than returning null.
        assertThrows(BadParameterException.class, () -> element.getInAttributeAs("age", Integer.class));
    }
}
