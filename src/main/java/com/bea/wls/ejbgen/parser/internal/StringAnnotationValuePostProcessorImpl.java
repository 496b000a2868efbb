package com.bea.wls.ejbgen.parser.internal;

import com.bea.wls.ejbgen.support.MessageTemplate;

/**
 * Fills in the ${...} variables of a text value through the template.
 */
public class StringAnnotationValuePostProcessorImpl implements AnnotationValuePostProcessor {
    private final MessageTemplate template;

    public StringAnnotationValuePostProcessorImpl(MessageTemplate template) {
        this.template = template;
    }

    @Override
    public String process(String value) {
        return template.replace(value);
    }
}
