/*
 * Joins a prefix, a directory and a name into a qualified subject name, and splits such names back
 * into their parts. construct and decomposeSubject agree on the shape //kind/directory/name/, so a
 * constructed user or subject-group name splits back into the same directory and name.
 */
package com.jalrazo.util;

import com.jalrazo.BadParameterException;

/**
 * Builds and splits qualified subject names: users //user/&lt;directory&gt;/&lt;name&gt;/,
 * subject groups //sgrp/&lt;directory&gt;/&lt;name&gt;/ and other names //&lt;kind&gt;/&lt;name&gt;
 * such as roles //role/&lt;name&gt;.
 */
public class SubjectBuilder {

    private static final String USER_PREFIX = "//user/";
    private static final String SUBJECT_GROUP_PREFIX = "//sgrp/";

    /**
     * The parts of a qualified subject name; directory is null for names
     * that have none.
     */
    public static class Parts {
        public String prefix;
        public String directory;
        public String name;
    }

    private SubjectBuilder() {
    }

    public static String constructUser(String directory, String name) throws BadParameterException {
        return construct(USER_PREFIX, directory, name);
    }

    public static String constructSubjectGroup(String directory, String name) throws BadParameterException {
        return construct(SUBJECT_GROUP_PREFIX, directory, name);
    }

    public static Parts decomposeSubject(String subject) throws BadParameterException {
        // end is the slash that closes the kind: for //user/d/n/ it is 6, giving the prefix
        // //user/. A null name, a missing leading // or no third slash leaves -1 and fails.
        int end = subject == null || !subject.startsWith("//") ? -1 : subject.indexOf('/', 2);
        if (end < 0)
            throw new BadParameterException("'" + subject + "' is not a qualified name", 1);
        Parts parts = new Parts();
        parts.prefix = subject.substring(0, end + 1);
        String rest = subject.substring(end + 1);
        // Only one trailing slash is dropped, so //role/r and //role/r/ both give the name r.
        if (rest.endsWith("/"))
            rest = rest.substring(0, rest.length() - 1);
        if (parts.prefix.equals(USER_PREFIX) || parts.prefix.equals(SUBJECT_GROUP_PREFIX)) {
            int slash = rest.indexOf('/');
            // For rest d/n the slash is at 1, giving directory d and name n. A slash at 0 (empty
            // directory), -1 (no slash) or at the end (empty name) fails. Any later slashes stay
            // in the name.
            if (slash <= 0 || slash == rest.length() - 1)
                throw new BadParameterException("'" + subject + "' needs a directory and a name", 1);
            parts.directory = rest.substring(0, slash);
            rest = rest.substring(slash + 1);
        }
        parts.name = rest;
        return parts;
    }

    private static String construct(String prefix, String directory, String name) throws BadParameterException {
        // Only null or empty parts are rejected, with codes 1 and 2. Called with the user prefix,
        // directory d and name n, this gives //user/d/n/.
        if (directory == null || directory.length() == 0)
            throw new BadParameterException("directory must have a value", 1);
        if (name == null || name.length() == 0)
            throw new BadParameterException("name must have a value", 2);
        return prefix + directory + "/" + name + "/";
    }
}
