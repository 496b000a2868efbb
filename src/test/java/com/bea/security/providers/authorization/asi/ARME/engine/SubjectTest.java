/*
 * Covers the engine's subject keys, built from a kind, a directory and an id, and split back into
 * those parts. It also checks how ArmeUtility classifies the keys and which subjects get a
 * position from a shared Index.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.Index;
import com.jalrazo.BadParameterException;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Qualified subject names as the engine builds and splits them.
 */
class SubjectTest {

    @Test
    void subjectsAreBuiltAndSplit() throws Exception {
        // The key user/asi/joe splits into directory asi and id joe; the three-argument
        // constructor with true rebuilds the same user key, and with false it builds an sgrp key.
        Subject user = new Subject("//user/asi/joe/");
        assertEquals("asi", user.getDirectory());
        assertEquals("joe", user.getId());
        assertEquals(user, new Subject("joe", "asi", true));
        assertEquals("//sgrp/corp/staff/", new Subject("staff", "corp", false).getKey());

        // A bare name, or a user key with no directory part, is rejected.
        assertThrows(BadParameterException.class, () -> new Subject("joe"));
        assertThrows(BadParameterException.class, () -> new Subject("//user/joe/"));

        StringBuffer message = new StringBuffer();
        assertTrue(ArmeUtility.isSubject("//role/admin", message));
        assertFalse(ArmeUtility.isUser("//sgrp/asi/staff/", message));
        assertFalse(ArmeUtility.isSubjectGroup("staff", message));
        assertEquals("asi", ArmeUtility.getDirectoryFromSubject("//sgrp/asi/staff/"));
    }

    @Test
    void onlyIndexedSubjectsGetAnIndex() throws Exception {
        Index index = new Index();
        int staff = index.add("//sgrp/asi/staff/");
        SubjectVector subjects = new SubjectVector();
        subjects.addSubject("joe", "asi");
        subjects.addSubject("staff", "asi");
        // Only subjects already present in the index get a position: joe was never added, so the
        // list holds just staff's position, and adding staff again returns the same number.
        subjects.computeIndex(index);
        assertEquals(List.of(staff), subjects.getIndex());
        assertEquals(staff, index.add("//sgrp/asi/staff/"));
    }
}
