// Stand-in for the policy language's symbol table: the declarations of an application by name.
package com.bea.security.quark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymbolTable {

    private final Map<String, Declaration> declarations = new LinkedHashMap<String, Declaration>();

    public synchronized void add(Declaration declaration) {
        declarations.put(declaration.getName(), declaration);
    }

    public synchronized Declaration lookup(String name) {
        return declarations.get(name);
    }

    public synchronized void remove(String name) {
        declarations.remove(name);
    }

    public synchronized List<Declaration> getAllDeclarations() {
        return new ArrayList<Declaration>(declarations.values());
    }

    /**
     * @return the enumeration that has the value name, or null
     */
    public synchronized EnumDeclaration lookupEnumValueName(String valueName) {
        for (Declaration declaration : declarations.values()) {
            if (declaration instanceof EnumDeclaration && ((EnumDeclaration)declaration).getEnumValueNames().contains(valueName))
                return (EnumDeclaration)declaration;
        }
        return null;
    }
}
