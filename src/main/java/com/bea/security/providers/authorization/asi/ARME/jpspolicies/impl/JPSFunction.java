/*
 * Describes a policy function by simple name, return type, parameter list and implementing class
 * name, with a flag for built-ins and an optional application scope. toARMEFormat computes a
 * scoped name, skips the logical operators and, or and not, and returns when the symbol table
 * already holds a declaration for that name. loadInstanceofFunctionClass resolves className
 * through a class validator and creates an instance with its no-argument constructor. The scoped
 * name is cached on first use, so isBuiltIn, scope and simpleName must be set before then.
 */
package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;
import com.bea.security.quark.Declaration;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.Config;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class JPSFunction extends JPSUniqueObject {
    static private Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, 
                                                       JPSFunction.class);
    /**
     * Names compared against the scoped name; a match means the function is a logical operator and
     * is skipped.
     */
    static private final String AND_FUNC_NAME = "and";
    static private final String OR_FUNC_NAME = "or";
    static private final String NOT_FUNC_NAME = "not";
    private String simpleName;
    private String simpleNameWithScope;
    private String returnType;
    private List parameters;
    private String className;
    private boolean isBuiltIn;
    private JPSApplicationPolicy scope;

    public void setScope(JPSApplicationPolicy scope) {
        this.scope = scope;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public void toARMEFormat(Policy armePolicy) {
        // Only a scoped name exactly equal to and, or or not matches: built-ins (lowercased, so
        // AND also matches) or unscoped functions. A scoped name such as app1!and does not match.
        String simpleName = getSimpleNameWithScope();
        if (AND_FUNC_NAME.equals(simpleName) || OR_FUNC_NAME.equals(simpleName) || 
            NOT_FUNC_NAME.equals(simpleName)) {
            return;
        }

        Declaration dc = armePolicy.getSymTab().lookup(getSimpleNameWithScope());
        if (dc != null) {
            return;
        }
    }

    public String getSimpleName() {
        return simpleName;
    }

    /**
     * Built-ins take the lowercased simple name with no scope, e.g. AND gives "and". Other
     * functions get scope name + "!" + simple name, e.g. "app1!calc", or the bare name when there
     * is no scope. The result is cached after the first call.
     */
    private String getSimpleNameWithScope() {
        if (simpleNameWithScope == null) {
            if (isBuiltIn) {
                simpleNameWithScope = simpleName.toLowerCase();
            } else if (scope != null) {
                simpleNameWithScope = scope.getName() + "!" + simpleName;
            } else {
                simpleNameWithScope = simpleName;
            }
        }

        return simpleNameWithScope;
    }


    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String toString() {
        StringBuffer format = new StringBuffer();
        format.append("Function: ").append(simpleName).append("\n");
        format.append("Return Type: ").append(returnType).append("\n");
        // Null and empty parameter lists both print as No Parameters.
        if (parameters != null && parameters.size() > 0) {
            format.append("Parameters: ").append(parameters);
        } else {
            format.append("No Parameters");
        }

        return format.toString();
    }

    public List getParameters() {
        return parameters;
    }

    public void setParameters(List parameters) {
        this.parameters = parameters;
    }

    /**
     * Logs the load at FINE, resolves className through Config.ClassValidator given this class's
     * loader and a null second entry, then instantiates the result with newInstance, so the class
     * needs an accessible no-argument constructor. Failures from newInstance are wrapped in
     * BadParameterException naming the function and class; whatever validate throws propagates
     * unchanged.
     */
    Object loadInstanceofFunctionClass() throws BadParameterException {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Loading function " + simpleName + ", class " + className);
        }        
        ClassLoader[] loaders = new ClassLoader[2];
        loaders[0] = JPSFunction.class.getClassLoader();
        loaders[1] = null;

        Config.ClassValidator classValidator = new Config.ClassValidator(loaders);
        Class funcClass = (Class)classValidator.validate(className);
        try {
            return funcClass.newInstance();
        } catch (Exception e) {
            String errMsg = "Can't instantiate Function" + simpleName + " of class " +
                className + " for exception " + e;
            throw new BadParameterException(errMsg);
        }
    }

    public boolean isBuiltIn() {
        return isBuiltIn;
    }

    public void setBuiltIn(boolean isBuiltIn) {
        this.isBuiltIn = isBuiltIn;
    }
}
