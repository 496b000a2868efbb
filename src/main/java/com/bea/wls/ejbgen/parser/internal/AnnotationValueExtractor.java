package com.bea.wls.ejbgen.parser.internal;

/**
 * Gives the text of one annotation value.
 */
public interface AnnotationValueExtractor {
    public String extract();
}
