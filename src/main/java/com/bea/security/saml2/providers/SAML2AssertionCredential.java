package com.bea.security.saml2.providers;

import java.nio.charset.StandardCharsets;

import javax.resource.spi.security.GenericCredential;

/**
 * An issued SAML 2.0 assertion as a credential: its XML, the mechanism ID and the credential type.
 */
public class SAML2AssertionCredential implements GenericCredential {
  private final String assertion;
  private final String mechType;
  private final String credType;

  public SAML2AssertionCredential(String assertion, String mechType, String credType) {
    this.assertion = assertion;
    this.mechType = mechType;
    this.credType = credType;
  }

  /** The credential type. */
  public String getName() {
    return credType;
  }

  public String getMechType() {
    return mechType;
  }

  /** The assertion's XML in UTF-8. */
  public byte[] getCredentialData() {
    return assertion.getBytes(StandardCharsets.UTF_8);
  }
}
