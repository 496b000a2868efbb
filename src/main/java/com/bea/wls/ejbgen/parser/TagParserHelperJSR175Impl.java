/*
 * Reuses the Javadoc helper's walk over a class and its parents, but reads each type's annotations
 * instead of its Javadoc tags.
 */
package com.bea.wls.ejbgen.parser;

import org.apache.xmlbeans.impl.jam.JAnnotatedElement;
import org.apache.xmlbeans.impl.jam.JAnnotation;

/**
 * Finds the tags as annotations (JSR 175).
 */
public class TagParserHelperJSR175Impl extends TagParserHelperJavadocImpl {
    @Override
    protected JAnnotation[] getTags(JAnnotatedElement element) {
        return element.getAnnotations();
    }
}
