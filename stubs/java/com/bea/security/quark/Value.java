// Stand-in for the policy language's constant value.
package com.bea.security.quark;

public class Value {

    private final String text;
    private boolean useQuotes;

    public Value(String text) {
        this.text = text;
    }

    public void setUseQuotes(boolean useQuotes) {
        this.useQuotes = useQuotes;
    }

    public String toString() {
        return useQuotes ? '"' + text + '"' : text;
    }
}
