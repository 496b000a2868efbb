/*
 * Adds an index and a default flag to an endpoint; until they are set they are 0 and false.
 */
package com.bea.security.saml2.providers.registry;

public class IndexedEndpointImpl extends EndpointImpl implements IndexedEndpoint {
  private boolean isDefault;
  private int index;

  public boolean isDefault() {
    return isDefault;
  }

  public void setDefault(boolean isDefault) {
    this.isDefault = isDefault;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
