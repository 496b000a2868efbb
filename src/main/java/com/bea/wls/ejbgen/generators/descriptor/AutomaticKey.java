/*
 * Carries an entity bean's automatic primary-key generation settings and writes them into the CMP
 * descriptor as an automatic-key-generation element. Nothing is written unless a generator type is
 * set. For WLS 9 targets, the legacy type names in OLDVALUE_TONEW are replaced by their newer
 * names, with a warning at the bean's source position. Name, cache size and the select-first flag
 * go through addOptional.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Options;
import com.bea.wls.ejbgen.Utils;

import java.util.HashMap;
import java.util.Map;

public class AutomaticKey implements CMPXMLElementGenerator
{
  private String m_generatorType;
  private String m_generatorName;
  private String m_keyCacheSize;
  private Boolean m_selectFirstSequenceKeyBeforeUpdate;

  private EntityBean m_entity;
  private static final I18N m_res = I18N.getInstance();

  public AutomaticKey(String generatorType, String generatorName, String keyCacheSize, Boolean selectFirstSequenceKeyBeforeUpdate, EntityBean entity) {
    m_generatorType = generatorType;
    m_generatorName = generatorName;
    m_keyCacheSize = keyCacheSize;
    m_selectFirstSequenceKeyBeforeUpdate = selectFirstSequenceKeyBeforeUpdate;
    m_entity = entity;
  }

  public String getGeneratorType() {
    return m_generatorType;
  }

  public String getGeneratorName() {
    return m_generatorName;
  }

  public String getKeyCacheSize() {
    return m_keyCacheSize;
  }

  public Boolean getSelectFirstSequenceKeyBeforeUpdate() {
    return m_selectFirstSequenceKeyBeforeUpdate;
  }

  /**
   * Keys are upper-case, so the lookup with genType.toUpperCase() matches any case; for example,
   * "oracle" maps to "Sequence". The block below is an instance initializer, so every construction
   * refills the shared map with the same three entries.
   */
  private static Map OLDVALUE_TONEW = new HashMap();
  {
    OLDVALUE_TONEW.put("NAMED_SEQUENCE_TABLE", "SequenceTable");
    OLDVALUE_TONEW.put("SQL_SERVER", "Identity");
    OLDVALUE_TONEW.put("ORACLE", "Sequence");
  }

  public void generateCMPDD(XMLStringBuffer xsb)
  {
    if (null != getGeneratorType()) {
      xsb.push("automatic-key-generation");
      String genType = getGeneratorType();

      // Other targets keep the type exactly as written.
      if (Options.getInstance().isWLS9()) {
        String newValue = (String) OLDVALUE_TONEW.get(genType.toUpperCase());
        if (newValue != null) {
          Utils.warning(m_entity.getEJBName(), m_entity.getSourcePosition(),
                        m_res.format("automatic-key-generation-old-key-gen-type",
                                     genType, newValue));
          genType = newValue;
        }
      }
      xsb.addRequired("generator-type", genType);
      xsb.addOptional("generator-name", getGeneratorName());
      xsb.addOptional("key-cache-size", getKeyCacheSize());
      xsb.addOptional("select-first-sequence-key-before-update", getSelectFirstSequenceKeyBeforeUpdate());
      xsb.pop("automatic-key-generation");
    }
  }
}
