// Stand-in for the common store's persistent record of a SAML 2.0 partner: its realm, name and kind.
package com.bea.common.security.store.data;

public class Partner {
  public String domainName;
  public String realmName;
  public String name;
  public String description;
  public boolean enabled;
  public String partnerType;
}
