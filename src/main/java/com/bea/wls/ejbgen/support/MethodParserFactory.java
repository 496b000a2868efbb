/*
 * Keeps one shared parser in a singleton, so getInstance().getMethodParser() always returns the
 * same object. The parser matches the whole signature, splits the parameter list on commas, and
 * cuts each parameter at its last space. It throws EJBGenException when the signature does not
 * match or a parameter has no space.
 */
package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.EJBGenException;
import com.bea.wls.ejbgen.Method;
import com.bea.wls.ejbgen.Parameter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hands out the method parser. The parser reads "ReturnType name(Type1 p1, Type2 p2)"; each
 * parameter is a type followed by a name.
 */
public class MethodParserFactory {
    private static final MethodParserFactory INSTANCE = new MethodParserFactory();
    /**
     * The groups are the return type (no whitespace), the method name, and everything between the
     * first '(' after the name and the last ')'.
     */
    private static final Pattern SIGNATURE = Pattern.compile("\\s*(\\S+)\\s+(\\w+)\\s*\\((.*)\\)\\s*");

    private final MethodParser parser = new MethodParser() {
        @Override
        public Method parse(String signature) {
            Matcher m = SIGNATURE.matcher(signature);
            if (!m.matches()) {
                throw new EJBGenException("Cannot read the method signature: " + signature);
            }
            String params = m.group(3).trim();
            // A blank parameter list gives zero parameters rather than one empty parameter.
            String[] each = params.length() == 0 ? new String[0] : params.split(",");
            Parameter[] result = new Parameter[each.length];
            for (int i = 0; i < each.length; i++) {
                String p = each[i].trim();
                // The last space separates the type from the name, so "java.lang.String name"
                // gives type "java.lang.String" and name "name".
                int ind = p.lastIndexOf(' ');
                if (-1 == ind) {
                    throw new EJBGenException("Parameter without a name in the method signature: " + signature);
                }
                result[i] = new Parameter(p.substring(0, ind).trim(), p.substring(ind + 1));
            }
            return new Method(m.group(2), result, m.group(1));
        }
    };

    public static MethodParserFactory getInstance() {
        return INSTANCE;
    }

    public MethodParser getMethodParser() {
        return parser;
    }
}
