package com.bea.wls.ejbgen.parser;

import org.apache.xmlbeans.impl.jam.JAnnotation;

/**
 * Reads the attributes of one tag.
 */
public interface JAnnotationParser {
    public AnnotationAttributes parse(JAnnotation annotation);
}
