/*
 * Binds the SP partner record class and the saml2sppartner objectclass to the partner converter,
 * which names each entry by partner name and also loads the template's endpoint entries.
 */
package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.SPPartner;

/**
 * Converts the SP partner records to LDIF template entries and back.
 */
public class SAML2SPPartnerEntryConverter extends SAML2PartnerEntryConverter {
  public SAML2SPPartnerEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
    super(logger, encryptor);
  }

  protected Class<?> getJDOClass() {
    return SPPartner.class;
  }

  protected String getObjectClass() {
    return "saml2sppartner";
  }
}
