package com.bea.wls.ejbgen.parser.internal;

/**
 * Turns the raw text of an annotation value into the text EJBGen works with.
 */
public interface AnnotationValuePostProcessor {
    public String process(String value);
}
