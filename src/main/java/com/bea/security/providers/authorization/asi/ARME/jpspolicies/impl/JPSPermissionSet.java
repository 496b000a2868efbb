/*
 * Named group of JPSResourceActions entries that JPSPolicy walks, handing each action of each
 * entry to its policy builder. toString prints the name and each entry on its own line and trims
 * the final newline; a null or empty list prints only the two headers.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

import java.util.Iterator;
import java.util.List;

public class JPSPermissionSet extends JPSUniqueObject {
    private String name;
    //List<JPSResourceActions>
    private List resActionsList;

    public JPSPermissionSet() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResActionsList(List resActionsList) {
        this.resActionsList = resActionsList;
    }

    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Permission Set: ").append(name).append("\n");
        format.append("Resource Actions: ").append("\n");
        if (resActionsList != null && resActionsList.size() > 0) {
            Iterator ite = resActionsList.iterator();
            while (ite.hasNext()) {
                JPSResourceActions resActs = (JPSResourceActions)ite.next();
                format.append(resActs).append("\n");
            }
            format.deleteCharAt(format.length() - 1);
        }

        return format.toString();
    }

    //List<JPSResourceActions>
    public List getResActionsList() {
        return resActionsList;
    }
}
