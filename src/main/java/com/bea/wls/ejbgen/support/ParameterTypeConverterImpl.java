package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.Utils;

/**
 * Qualifies the simple name of a java.lang type: "String" gives "java.lang.String". Other types,
 * and null, are returned as they are.
 */
public class ParameterTypeConverterImpl implements ParameterTypeConverter {
    @Override
    public String convert(String type) {
        return Utils.isUnqualifiedJavaLangType(type) ? "java.lang." + type : type;
    }
}
