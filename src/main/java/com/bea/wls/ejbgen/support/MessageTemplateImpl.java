package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.I18N;

import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces each ${key} by the message of that key in EJBGen's catalog, e.g. "${help}" by the
 * text of the message "help".
 */
public class MessageTemplateImpl implements MessageTemplate {
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

    @Override
    public String replace(String message) {
        if (null == message) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        Matcher m = VARIABLE.matcher(message);
        while (m.find()) {
            String value = lookup(m.group(1));
            m.appendReplacement(result, Matcher.quoteReplacement(null == value ? m.group() : value));
        }
        m.appendTail(result);
        return result.toString();
    }

    /** @return the value of the variable, or null when it is unknown */
    protected String lookup(String name) {
        try {
            return I18N.getInstance().getString(name);
        } catch (MissingResourceException ex) {
            return null;
        }
    }
}
