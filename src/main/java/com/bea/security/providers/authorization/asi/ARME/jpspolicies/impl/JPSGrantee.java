/*
 * Plain holder of a grantee's code source, type and principal list, filled through setters and
 * read through getters. toString labels the grantee with its unique name and type, then shows the
 * code source if set, otherwise the principal list if non-empty, otherwise No Principal.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

import java.util.List;

public class JPSGrantee extends JPSUniqueObject {
    private String codeSource;
    private String type;
    private List principals;

    public JPSGrantee() {
    }

    @Override
    public void toARMEFormat(Policy armePolicy) {
        return;
    }


    public String getCodeSource() {
        return codeSource;
    }

    public void setCodeSource(String codeSource) {
        this.codeSource = codeSource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List getPrincipals() {
        return principals;
    }

    public void setPrincipals(List principals) {
        this.principals = principals;
    }

    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Grantee: ").append(getUniqueName()).append("\n");
        format.append("Type: ").append(type).append("\n");
        // Code source takes precedence: when it is set, principals are not printed even if
        // present.
        if (codeSource != null) {
            format.append("Code Source: ").append(codeSource);
        } else if (principals != null && !principals.isEmpty()) {
            format.append(principals);
        } else {
            format.append("No Principal");
        }

        return format.toString();
    }
}
