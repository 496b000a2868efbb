package com.bea.wls.ejbgen.apt;

import com.bea.util.jam.JClass;
import com.bea.util.jam.JImport;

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
            JImport[] jimports = cls.getImports();
            String[] imports = null;
            if (jimports != null && jimports.length > 0 ) {
                imports = new String[jimports.length];
                for(int i=0; i<jimports.length; i++) {
                    imports[i] = jimports[i].getQualifiedName();
                }
            } else {
                imports = new String[0];
            }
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
        return new String[0];
    }

}
