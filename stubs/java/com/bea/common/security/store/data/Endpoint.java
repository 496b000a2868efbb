// Stand-in for the common store's persistent record of a partner's service endpoint.
package com.bea.common.security.store.data;

public class Endpoint {
  public String domainName;
  public String realmName;
  public String partnerName;
  public String partnerType;
  public String serviceType;
  public String binding;
  public String location;
  public boolean isDefault;
  public int index;
}
