/*
 * Cardinality check for EJBGen options that take a value: it supplies the parameter lists a
 * matching Ant setter may accept, and AbstractCardinalityValidator does the comparison.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * EJBGEN Option CardinalityValidator, present if a parameter is required.
 *
 */
public class ValueCardinalityValidator extends AbstractCardinalityValidator {

    /**
     * Each entry is one accepted parameter list: a single String or a single File.
     */
    private static final List<Class[]> allowedParameterTypes = new ArrayList<Class[]>();

    static { 
        allowedParameterTypes.add(new Class[]{String.class});
        allowedParameterTypes.add(new Class[]{File.class});
    }

    public ValueCardinalityValidator(Option option, List<Method> methods) {
        super(option, methods);
    }

    @Override
    protected List<Class[]> getAllowedParameterTypes() {
        return allowedParameterTypes;
    }

}
