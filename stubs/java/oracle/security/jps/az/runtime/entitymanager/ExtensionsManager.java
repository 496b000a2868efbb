// Stand-in for the policy platform's extensions of an application: its attribute declarations and
// custom functions.
package oracle.security.jps.az.runtime.entitymanager;

import java.util.HashMap;
import java.util.Map;

import com.bea.security.quark.Declaration;
import com.bea.security.quark.SymbolTable;

import oracle.security.jps.az.common.info.FunctionEntry;

public class ExtensionsManager {

    private final SymbolTable symbolTable = new SymbolTable();
    private final Map<String, FunctionEntry> functions = new HashMap<String, FunctionEntry>();

    public SymbolTable getSymbolTable() {
        return symbolTable;
    }

    /**
     * @return the declaration of the name, or null
     */
    public Declaration getDeclaration(String name) {
        return symbolTable.lookup(name);
    }

    public void addFunction(FunctionEntry function) {
        functions.put(function.getName(), function);
    }

    /**
     * @return the function of the name, or null
     */
    public FunctionEntry getFunction(String name) {
        return functions.get(name);
    }
}
