// Stand-in for the policy language's parse error.
package com.bea.security.quark.exceptions;

public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
