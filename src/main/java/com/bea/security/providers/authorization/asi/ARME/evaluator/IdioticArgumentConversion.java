package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ARME.ootbretrievers.RetrieverUtils;
import com.bea.security.quark.exceptions.ParserException;
import com.jalrazo.BadParameterException;

/**
 * The arguments of the legacy evaluation functions, which come as text: a constant in
 * double quotes, a list of constants in brackets (["a", "b"]), a number, or else the name of
 * an attribute of the request.
 */
public class IdioticArgumentConversion {

    private IdioticArgumentConversion() {
    }

    /**
     * @throws ArmeRuntimeException if there are fewer arguments than the function needs
     */
    public static void checkMinArity(String[] args, int min) throws ArmeRuntimeException {
        if (args == null || args.length < min)
            throw new ArmeRuntimeException("at least " + min + " arguments are needed, "
                                           + (args == null ? 0 : args.length) + " were given");
    }

    /**
     * @return the constant, or the text of the attribute's value; null if the attribute is unavailable
     */
    public static String ArgumentConversion(EvalSession session, String arg)
        throws ArmeRuntimeException, BadParameterException, CredvarException, NotReadyException, ParserException {
        if (arg == null)
            throw new ParserException("argument is null");
        String text = arg.trim();
        if (isQuoted(text))
            return RetrieverUtils.stripQuotes(text);
        if (text.startsWith("["))
            throw new ParserException("a list is not a single value: " + arg);
        if (isNumber(text))
            return text;
        AttributeValue value = session.getAttributeValue(text, true);
        return value == null ? null : RetrieverUtils.stripQuotes(value.isList() ? value.elementAtOperator(0) : value.getValue());
    }

    /**
     * @return the constant or list of constants as a value, or null if the argument names an attribute
     */
    public static AttributeValue ListConversion(EvalSession session, String arg) throws BadParameterException, ArmeRuntimeException {
        String text = arg.trim();
        if (isQuoted(text) || isNumber(text))
            return new AttributeValue(RetrieverUtils.stripQuotes(text));
        if (!text.startsWith("[") || !text.endsWith("]"))
            return null;
        AttributeValue list = new AttributeValue(true);
        for (String item : text.substring(1, text.length() - 1).split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
            if (item.trim().length() > 0)
                list.addValue(RetrieverUtils.stripQuotes(item.trim()), false);
        }
        return list;
    }

    private static boolean isQuoted(String text) {
        return text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"");
    }

    private static boolean isNumber(String text) {
        return text.matches("-?[0-9]+(\\.[0-9]+)?");
    }
}
