/*
 * Collects every occurrence of a tag on a class and on each type that Utils.findParents gives, in
 * that order. Subclasses change only where the tags come from, by overriding getTags.
 */
package com.bea.wls.ejbgen.parser;

import com.bea.wls.ejbgen.EJBGenTag;
import com.bea.wls.ejbgen.Utils;
import org.apache.xmlbeans.impl.jam.JAnnotatedElement;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the tags as Javadoc tags.
 */
public class TagParserHelperJavadocImpl implements TagParserHelper {
    @Override
    public JAnnotation[] findAllClassAnnotations(JClass cls, EJBGenTag tag) {
        List<JAnnotation> result = new ArrayList<JAnnotation>();
        for (JClass each : Utils.findParents(cls, true)) {
            for (JAnnotation a : getTags(each)) {
                // An exact match on the qualified name is required, and each match from each type
                // is kept, duplicates included.
                if (a.getQualifiedName().equals(tag.getName())) {
                    result.add(a);
                }
            }
        }
        return result.toArray(new JAnnotation[result.size()]);
    }

    protected JAnnotation[] getTags(JAnnotatedElement element) {
        return element.getAllJavadocTags();
    }
}
