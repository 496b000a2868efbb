/*
 * The compatibility flags of the CMP descriptor (compatibility); a flag that is not set is left
 * out.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;

/**
 * Holds five flag values, each kept as the string its setter was given, and writes them as
 * children of the compatibility element when generateCMPDD is called with the buffer of the CMP
 * descriptor. The setters may be called in any order and any number of times before that call, and
 * the last value set wins.
 */
public class Compatibility implements CMPXMLElementGenerator
{
  private String m_serializeByteArrayToOracleBlob;
  private String m_serializeCharArrayToBytes;
  private String m_allowReadOnlyCreateAndRemove;
  private String m_disableStringTrimming;
  private String m_findersReturnNulls;

  public void setSerializeByteArrayToOracleBlob(String value)
  {
    m_serializeByteArrayToOracleBlob = value;
  }

  public void setSerializeCharArrayToBytes(String value)
  {
    m_serializeCharArrayToBytes = value;
  }

  public void setAllowReadOnlyCreateAndRemove(String value)
  {
    m_allowReadOnlyCreateAndRemove = value;
  }

  public void setDisableStringTrimming(String value)
  {
    m_disableStringTrimming = value;
  }

  public void setFindersReturnNulls(String value)
  {
    m_findersReturnNulls = value;
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    // The compatibility element is pushed even when no flag is set, and its children come out in
    // the order of these calls, not in the order the setters were called.
    xsb.push("compatibility");
    xsb.addOptional("serialize-byte-array-to-oracle-blob", m_serializeByteArrayToOracleBlob);
    xsb.addOptional("serialize-char-array-to-bytes", m_serializeCharArrayToBytes);
    xsb.addOptional("allow-readonly-create-and-remove", m_allowReadOnlyCreateAndRemove);
    xsb.addOptional("disable-string-trimming", m_disableStringTrimming);
    xsb.addOptional("finders-return-nulls", m_findersReturnNulls);
    xsb.pop("compatibility");
  }
}
