/*
 * Chooses, for each annotation value, which post-processor turns its raw text into the final
 * string, and wraps that choice in an extractor. The two post-processors are given to the
 * constructor and shared by every extractor this factory creates.
 */
package com.bea.wls.ejbgen.parser.internal;

import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Values of an enum type go through the enum post-processor, all others through the string one.
 */
public class AnnotationValueExtractorFactoryImpl implements AnnotationValueExtractorFactory {
    private final AnnotationValuePostProcessor enumPostProcessor;
    private final AnnotationValuePostProcessor stringPostProcessor;

    public AnnotationValueExtractorFactoryImpl(AnnotationValuePostProcessor enumPostProcessor,
                                               AnnotationValuePostProcessor stringPostProcessor) {
        this.enumPostProcessor = enumPostProcessor;
        this.stringPostProcessor = stringPostProcessor;
    }

    @Override
    public AnnotationValueExtractor create(final JAnnotationValue value) {
        JClass type = value.getType();
        // A value whose type is null goes to the string processor, the same as any type that is
        // not an enum.
        final AnnotationValuePostProcessor processor =
            null != type && type.isEnumType() ? enumPostProcessor : stringPostProcessor;
        return new AnnotationValueExtractor() {
            @Override
            public String extract() {
                // The raw text is read and processed only when extract is called, not when the
                // extractor is created.
                return processor.process(value.asString());
            }
        };
    }
}
