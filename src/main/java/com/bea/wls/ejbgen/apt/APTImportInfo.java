/*
 * Holds the import statements of each class so they can be looked up by qualified class name. The
 * shared instance comes from getInstance; init fills the map from parsed JClass objects, and
 * getImportList reads it.
 */
package com.bea.wls.ejbgen.apt;

import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JPackage;
import com.bea.wls.ejbgen.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class APTImportInfo {
    private static final APTImportInfo DEFAULT = new APTImportInfo();
    private HashMap<String, String[]> importMap = new HashMap<String, String[]>();

    public static APTImportInfo getInstance() {
        return DEFAULT;
    }

    public void init(List<JClass> jclasses) {

        Iterator iter = jclasses.iterator();
        while (iter.hasNext()) {
            JClass cls = (JClass) iter.next();
            JClass[] importedClasses = cls.getImportedClasses();
            JPackage[] starPackages = Utils.getImportedStarPackages(cls);
            // Explicit class imports come first, then star imports with .* appended; e.g. a class
            // importing java.util.List and java.io.* gets {java.util.List, java.io.*}.
            String[] imports = new String[importedClasses.length + starPackages.length];
            for(int i=0; i<importedClasses.length; i++) {
                imports[i] = importedClasses[i].getQualifiedName();
            }
            for(int i=0; i<starPackages.length; i++) {
                imports[importedClasses.length + i] = starPackages[i].getQualifiedName() + ".*";
            }
            // Entries from earlier init calls are kept; a class seen again has its entry replaced.
            importMap.put(cls.getQualifiedName(), imports);
        }
    }

    public HashMap getImportMap() {
        return importMap;
    }

    public void setImportMap(HashMap map) {
        importMap = map;
    }

    public String[] getImportList(String clsName) {
        if (importMap != null) {
            String[] importList = importMap.get(clsName);
            if (importList != null) {
                return importList;
            }
        }
        // An unknown class, or a map set to null through setImportMap, yields an empty array
        // instead of null.
        return new String[0];
    }

}
