package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.bootstrap.Entry;

import java.util.List;

/**
 * Converts partner records to LDIF template entries and back; the entries of their endpoints go
 * through the endpoint converter it is given.
 */
abstract class SAML2PartnerEntryConverter extends SAML2GenericEntryConverter {
  private SAML2EndpointEntryConverter endpointConverter;

  SAML2PartnerEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
    super(logger, encryptor);
  }

  public void setSAML2EndpointEntryConverter(SAML2EndpointEntryConverter endpointConverter) {
    this.endpointConverter = endpointConverter;
  }

  protected String getRDN(Object record) {
    return "cn=" + ((com.bea.common.security.store.data.Partner) record).name;
  }

  public List<Object> convertToJDOObjects(List<Entry> entries, String domain, String realm) {
    List<Object> records = super.convertToJDOObjects(entries, domain, realm);
    if (endpointConverter != null) {
      for (Object endpoint : endpointConverter.convertToJDOObjects(entries, domain, realm)) {
        // a template holds the endpoints of its partners' kind
        ((com.bea.common.security.store.data.Endpoint) endpoint).partnerType = getJDOClass().getName();
        records.add(endpoint);
      }
    }
    return records;
  }
}
