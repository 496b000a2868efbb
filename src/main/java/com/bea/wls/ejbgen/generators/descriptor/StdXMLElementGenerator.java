package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public interface StdXMLElementGenerator
{
    /**
     * Generate the standard deployment descriptor (ejb-jar.xml) elements.
     *
     * @param sb The <code>XMLStringBuffer</code> object used for the generation.
     */
    public void generateDD( XMLStringBuffer sb);
}
