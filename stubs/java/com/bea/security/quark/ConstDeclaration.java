// Stand-in for the policy language's constant declaration.
package com.bea.security.quark;

public class ConstDeclaration extends Declaration {

    private Value value;

    public ConstDeclaration(String name, Value value) {
        super(name);
        this.value = value;
    }

    public int getDeclKind() {
        return CONST;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }
}
