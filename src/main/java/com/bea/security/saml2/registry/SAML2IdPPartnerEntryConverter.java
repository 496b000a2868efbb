/*
 * Binds the IdP partner record class and the saml2idppartner objectclass to the partner converter,
 * which names each entry by partner name and also loads the template's endpoint entries.
 */
package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.IdPPartner;

/**
 * Converts the IdP partner records to LDIF template entries and back.
 */
public class SAML2IdPPartnerEntryConverter extends SAML2PartnerEntryConverter {
  public SAML2IdPPartnerEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
    super(logger, encryptor);
  }

  protected Class<?> getJDOClass() {
    return IdPPartner.class;
  }

  protected String getObjectClass() {
    return "saml2idppartner";
  }
}
