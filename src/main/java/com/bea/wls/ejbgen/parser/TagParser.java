package com.bea.wls.ejbgen.parser;

import com.bea.wls.ejbgen.JndiName;
import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Reads the tags a bean needs before the rest of it is parsed.
 */
public interface TagParser {
    /** @return the JNDI names of the bean class; either may be null */
    public JndiName findJndiName(JClass cls);
}
