package com.bea.wls.ejbgen.support;

/**
 * Turns the type that a tag names into the type the descriptor needs.
 */
public interface ParameterTypeConverter {
    public String convert(String type);
}
