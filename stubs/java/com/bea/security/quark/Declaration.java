// Stand-in for the policy language's symbol table entry: a named declaration of a kind.
package com.bea.security.quark;

public abstract class Declaration {

    /** Kinds: a constant, an attribute (credential variable), an enumeration, a function. */
    public static final int CONST = 0;
    public static final int CRED = 1;
    public static final int ENUM = 2;
    public static final int FUNCTION = 3;

    private static int nextId;

    private final String name;
    private final int declId;

    protected Declaration(String name) {
        this.name = name;
        synchronized (Declaration.class) {
            this.declId = ++nextId;
        }
    }

    public String getName() {
        return name;
    }

    public int getDeclId() {
        return declId;
    }

    public abstract int getDeclKind();
}
