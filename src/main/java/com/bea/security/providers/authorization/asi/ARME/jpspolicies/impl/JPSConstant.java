/*
 * Describes a named, typed constant with a list of values, optionally scoped to an application
 * policy. toARMEFormat checks whether the scoped name is already declared in the target policy's
 * symbol table and, if not, requires a non-empty value list and a type, throwing RuntimeException
 * otherwise. The scoped name is built lazily and cached, so setName and setScope must be called
 * before the first conversion.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;
import com.bea.security.quark.Declaration;

import java.util.List;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSConstant extends JPSUniqueObject {
    static private Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, 
                                                       JPSConstant.class);
    private String type;
    private List value;
    private String name;
    private String nameWithScope;
    private boolean isSingle;

    private JPSApplicationPolicy scope;

    public String getName() {
        return name;
    }

    /**
     * Prefixes the scope's name and "!", e.g. scope app1 and name limit give "app1!limit"; without
     * a scope the bare name is used. The result is cached on the first call and never recomputed.
     */
    private String getNameWithScope() {
        if (nameWithScope == null) {
            if (scope != null) {
                nameWithScope = scope.getName() + "!" + name;
            } else {
                nameWithScope = name;
            }
        }
        return nameWithScope;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void toARMEFormat(Policy armePolicy) {
        // An existing declaration under the scoped name ends conversion before any validation, so
        // an already declared constant is accepted even with no value or type.
        Declaration dc = armePolicy.getSymTab().lookup(getNameWithScope());
        if (dc != null) {
            return;
        }

        // Null and empty value lists are both rejected.
        if (value == null || value.isEmpty()) {
            throw new RuntimeException("Invalid constant: " + name + ", no value");
        }

        if (type == null) {
            throw new RuntimeException("Invalid constant: " + name + ", no date type");
        }
    }

    /**
     * Writes str between double quotes with no escaping, e.g. abc becomes "abc" with the quotes
     * included.
     */
    static void appendWithQuotes(StringBuffer declDelta, String str) {
        declDelta.append("\"");
        declDelta.append(str);
        declDelta.append("\"");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List getValue() {
        return value;
    }

    public void setValue(List value) {
        this.value = value;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Constant: ").append(name).append("(").append(type).append(")").append("=").append(value);

        return format.toString();
    }

    public void setScope(JPSApplicationPolicy scope) {
        this.scope = scope;
    }
}
