// Stand-in for the policy language's enumeration declaration: value names in order.
package com.bea.security.quark;

import java.util.ArrayList;
import java.util.List;

public class EnumDeclaration extends Declaration {

    private final List<String> valueNames;

    public EnumDeclaration(String name, List<String> valueNames) {
        super(name);
        this.valueNames = new ArrayList<String>(valueNames);
    }

    public int getDeclKind() {
        return ENUM;
    }

    public List<String> getEnumValueNames() {
        return valueNames;
    }

    /**
     * @return the position of the value name, or -1
     */
    public long getEnumValueNumericValue(String valueName) {
        return valueNames.indexOf(valueName);
    }
}
