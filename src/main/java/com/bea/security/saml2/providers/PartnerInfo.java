/*
 * Holds the partners of one import or export file in four arrays, one for each kind: Web SSO and
 * Web services, identity and service provider. Each setter takes the concrete implementation
 * array, and each getter returns it typed as the partner interface. The arrays are stored and
 * returned as given, not copied, and are null until set.
 */
package com.bea.security.saml2.providers;

import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartnerImpl;

/**
 * The partners of an import or export file, by kind.
 */
public class PartnerInfo {
  private WebSSOIdPPartnerImpl[] webSSOIdPPartners;
  private WebSSOSPPartnerImpl[] webSSOSPPartners;
  private WSSIdPPartnerImpl[] wSSIdPPartners;
  private WSSSPPartnerImpl[] wSSSPPartners;

  /**
   * Returns the stored array itself, so any change made to its elements shows in this holder.
   */
  public WebSSOIdPPartner[] getWebSSOIdPPartners() {
    return webSSOIdPPartners;
  }

  public void setWebSSOIdPPartners(WebSSOIdPPartnerImpl[] partners) {
    this.webSSOIdPPartners = partners;
  }

  public WebSSOSPPartner[] getWebSSOSPPartners() {
    return webSSOSPPartners;
  }

  public void setWebSSOSPPartners(WebSSOSPPartnerImpl[] partners) {
    this.webSSOSPPartners = partners;
  }

  public WSSIdPPartner[] getWSSIdPPartners() {
    return wSSIdPPartners;
  }

  public void setWSSIdPPartners(WSSIdPPartnerImpl[] partners) {
    this.wSSIdPPartners = partners;
  }

  public WSSSPPartner[] getWSSSPPartners() {
    return wSSSPPartners;
  }

  public void setWSSSPPartners(WSSSPPartnerImpl[] partners) {
    this.wSSSPPartners = partners;
  }
}
