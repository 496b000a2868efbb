/*
 * Contract for objects that append their own elements to the CMP RDBMS descriptor buffer.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

public interface CMPXMLElementGenerator {
  public void generateCMPDD(XMLStringBuffer xsb);
}
