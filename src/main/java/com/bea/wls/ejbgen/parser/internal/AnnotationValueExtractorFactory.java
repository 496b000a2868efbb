package com.bea.wls.ejbgen.parser.internal;

import org.apache.xmlbeans.impl.jam.JAnnotationValue;

/**
 * Picks how the text of an annotation value is made.
 */
public interface AnnotationValueExtractorFactory {
    public AnnotationValueExtractor create(JAnnotationValue value);
}
