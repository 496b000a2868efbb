/*
 * Converts between prefixed accessor names and field names, opens output files under the
 * configured output path, and compares method signatures by name and by their ordered parameter
 * type strings. Comparison works on plain strings or on two kinds of descriptor method beans.
 * Messages go to standard output through info, and error stops processing by throwing a
 * RuntimeException.
 */
package com.bea.wls.revejbgen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import weblogic.j2ee.descriptor.MethodBean;
import weblogic.j2ee.descriptor.MethodParamsBean;

public class Utils {
    /**
     * Cuts the prefix off by length and lowercases the next character, so ("get", "FooBar") gives
     * "fooBar". A field that does not start with the prefix is only reported, and the same number
     * of characters is still removed. A field no longer than the prefix throws
     * StringIndexOutOfBoundsException.
     */
    static public String unprefixField (String prefix, String field) {
        if (0 != field.indexOf(prefix)) {
            info ("Field '"+field+"' does not start with '" +prefix+"'");
        }
        int ind = prefix.length();
        char c = Character.toLowerCase (field.charAt (ind));
        return c + field.substring (ind+1);
    }

    /**
     * Does the reverse of unprefixField, so ("set", "fooBar") gives "setFooBar". An empty field
     * throws StringIndexOutOfBoundsException.
     */
    static public String prefixField (String prefix, String field) {

        char c = Character.toUpperCase (field.charAt (0));
        return prefix + c + field.substring (1);
    }

    /**
     * The file goes under Options.getOutputPath() when that path is non-empty, and otherwise
     * fileName is used as given. The writer is buffered, so the caller must close or flush it, or
     * the output may never reach the file.
     */
    static public PrintWriter getPrintWriter (String dir, String fileName) throws IOException {
        String fullName = fileName;
        String curPath = "";
        String outputPath = Options.getOutputPath();
        if (null != outputPath && !"".equals(outputPath)) {
            curPath = outputPath;
            fullName = curPath + File.separatorChar + fileName;
        }
        createDir(curPath);
        info("Creating "+fullName);
        PrintWriter result = new PrintWriter (new BufferedWriter (new FileWriter (fullName)));
        return result;
    }

    /**
     * Null or empty paths and existing directories are left alone. A failed mkdirs is only
     * reported, so the later FileWriter open is where an IOException surfaces.
     */
    static public void createDir (String dir) {
        if (null != dir && dir.length() > 0) {
            File f = new File (dir);
            if (! f.exists()) {
                boolean success = f.mkdirs();
                if (!success) {
                    info("Couldn't create directory \""+dir+"\"");
                }
            }
        }
    }

    /**
     * Names must match first. Two null parameter arrays match each other, and a null never matches
     * a non-null array. Otherwise the types are compared in order, so ("f", {"int"}, "f", {"int"})
     * is true while ("f", null, "f", {}) is false.
     */
    public static boolean methodEquals(String m1, String[] p1, String m2, String[] p2) {
        if (m1.equals(m2)) {
            if (null == p1 && null == p2) return true;
            if (null == p1 || null == p2) return false;
            if (p1.length == p2.length) {
                for (int i = 0; i < p1.length; i++) {
                    if (!p1[i].equals(p2[i]))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rules across the standard and the weblogic-specific descriptor beans. A
     * missing MethodParamsBean on both sides counts as equal signatures.
     */
    public static boolean methodEquals(MethodBean m1, weblogic.j2ee.descriptor.wl.MethodBean m2) {
        if (m1.getMethodName().equals(m2.getMethodName())) {
            MethodParamsBean mp1 = m1.getMethodParams();
            weblogic.j2ee.descriptor.wl.MethodParamsBean mp2 = m2.getMethodParams();
                if (null == mp1 && null == mp2) return true;
                if (null == mp1 || null == mp2) return false;
                String p1[] = mp1.getMethodParams();
                String p2[] = mp2.getMethodParams();
                if (p1.length == p2.length) {
                    for (int i = 0; i < p1.length; i++) {
                        if (!p1[i].equals(p2[i]))
                            return false;
                    }
                    return true;
                }
        }
        return false;
    }

    
    static public void error(String s) {
        throw new RuntimeException ("Error:  "+s);
    }

    static public void info(String s) {
        System.out.println (s);
    }
}
