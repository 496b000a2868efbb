/*
 * Supplies the endpoint record class, its objectclass and its relative distinguished name to the
 * generic converter, which does the field-by-field work.
 */
package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.store.data.Endpoint;

/**
 * Converts the endpoint records of partners to LDIF template entries and back.
 */
public class SAML2EndpointEntryConverter extends SAML2GenericEntryConverter {
  public SAML2EndpointEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
    super(logger, encryptor);
  }

  protected Class<?> getJDOClass() {
    return Endpoint.class;
  }

  protected String getObjectClass() {
    return "saml2endpoint";
  }

  protected String getRDN(Object record) {
    Endpoint e = (Endpoint) record;
    // A multi-valued RDN joined by plus signs: partner p, service type s and location l give
    // cn=p+servicetype=s+location=l.
    return "cn=" + e.partnerName + "+servicetype=" + e.serviceType + "+location=" + e.location;
  }
}
