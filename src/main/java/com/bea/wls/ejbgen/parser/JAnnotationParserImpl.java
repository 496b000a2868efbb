package com.bea.wls.ejbgen.parser;

import com.bea.wls.ejbgen.parser.internal.AnnotationValueExtractorFactory;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;

/**
 * Turns each value of the tag into text through the extractor that the factory gives for it.
 */
public class JAnnotationParserImpl implements JAnnotationParser {
    private AnnotationValueExtractorFactory extractorFactory;

    public void setAnnotationValueExtractorFactory(AnnotationValueExtractorFactory extractorFactory) {
        this.extractorFactory = extractorFactory;
    }

    @Override
    public AnnotationAttributes parse(JAnnotation annotation) {
        AnnotationAttributes result = new AnnotationAttributes();
        for (JAnnotationValue each : annotation.getValues()) {
            result.put(each.getName(), extractorFactory.create(each).extract());
        }
        return result;
    }
}
