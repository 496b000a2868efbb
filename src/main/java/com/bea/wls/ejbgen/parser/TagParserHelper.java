package com.bea.wls.ejbgen.parser;

import com.bea.wls.ejbgen.EJBGenTag;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Finds the tags of a class, as annotations or as Javadoc tags.
 */
public interface TagParserHelper {
    /**
     * @return the occurrences of the tag on the class, then on its superclasses and interfaces
     */
    public JAnnotation[] findAllClassAnnotations(JClass cls, EJBGenTag tag);
}
