package com.bea.wls.ejbgen.parser.internal;

import com.bea.wls.ejbgen.Utils15;

/**
 * Gives an enum constant in the descriptor form: REQUIRES_NEW becomes RequiresNew.
 */
public class EnumAnnotationValuePostProcessorImpl implements AnnotationValuePostProcessor {
    @Override
    public String process(String value) {
        return Utils15.underscoresToCapitalized(value);
    }
}
