package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public interface WLSXMLElementGenerator
{
    /**
     * Generate WebLogic deployment descriptor.
     * 
     * @param sb The <code>XMLStringBuffer</code> object used for the generation.
     */
    public void generateWLDD( XMLStringBuffer sb);
}
