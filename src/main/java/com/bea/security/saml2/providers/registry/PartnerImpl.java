package com.bea.security.saml2.providers.registry;

public abstract class PartnerImpl implements Partner {
  private String description;
  private boolean enabled;
  private String name;
  private transient String storedName;

  public String getName() {
    return name;
  }

  /** The first name set is the stored one; a later other name is a change of name. */
  public void setName(String name) {
    if (this.name == null) {
      storedName = name;
    }
    this.name = name;
  }

  public boolean isNameModified() {
    return storedName != null && !storedName.equals(name);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
