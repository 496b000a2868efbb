package com.bea.wls.ejbgen.support;

/**
 * Fills in the ${name} variables of a text.
 */
public interface MessageTemplate {
    /** @return the text with each known variable replaced; unknown ones are left as they are */
    public String replace(String message);
}
