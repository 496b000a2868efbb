/*
 * A plain mutable holder of an endpoint's binding and location; both stay null until set.
 */
package com.bea.security.saml2.providers.registry;

public class EndpointImpl implements Endpoint {
  private String binding;
  private String location;

  public String getBinding() {
    return binding;
  }

  public void setBinding(String binding) {
    this.binding = binding;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }
}
