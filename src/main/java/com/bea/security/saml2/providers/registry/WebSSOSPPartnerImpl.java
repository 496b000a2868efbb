/*
 * Holds a Web SSO service provider partner. The shared metadata comes from WebSSOPartnerImpl, and
 * this class adds assertion generation settings and consumer endpoints as plain fields. Setters
 * store their arguments unchecked and uncopied, and fields are null, false or 0 until they are
 * set.
 */
package com.bea.security.saml2.providers.registry;

public class WebSSOSPPartnerImpl extends WebSSOPartnerImpl implements WebSSOSPPartner, MetadataPartner {
  private String serviceProviderNameMapperClassname;
  private boolean generateAttributes;
  private boolean wantAssertionsSigned;
  private boolean keyinfoIncluded;
  /**
   * No range check: this is 0 until it is set, and a negative value is kept as is.
   */
  private int timeToLive;
  private int timeToLiveOffset;
  private boolean includeOneTimeUseCondition;
  /**
   * PartnerManager.getSPPartner finds a partner by target through these entries, so a null or
   * empty array means the partner is never found that way.
   */
  private String[] audienceURIs;
  /**
   * PartnerManager writes each entry as an endpoint record of type ASSERTIONCONSUMERSERVICE. A
   * partner it loads without any such record has null here.
   */
  private IndexedEndpoint[] assertionConsumerService;

  public String getServiceProviderNameMapperClassname() {
    return serviceProviderNameMapperClassname;
  }

  public void setServiceProviderNameMapperClassname(String serviceProviderNameMapperClassname) {
    this.serviceProviderNameMapperClassname = serviceProviderNameMapperClassname;
  }

  public boolean isGenerateAttributes() {
    return generateAttributes;
  }

  public void setGenerateAttributes(boolean generateAttributes) {
    this.generateAttributes = generateAttributes;
  }

  public boolean isWantAssertionsSigned() {
    return wantAssertionsSigned;
  }

  public void setWantAssertionsSigned(boolean wantAssertionsSigned) {
    this.wantAssertionsSigned = wantAssertionsSigned;
  }

  public boolean isKeyinfoIncluded() {
    return keyinfoIncluded;
  }

  public void setKeyinfoIncluded(boolean keyinfoIncluded) {
    this.keyinfoIncluded = keyinfoIncluded;
  }

  public int getTimeToLive() {
    return timeToLive;
  }

  public void setTimeToLive(int timeToLive) {
    this.timeToLive = timeToLive;
  }

  public int getTimeToLiveOffset() {
    return timeToLiveOffset;
  }

  public void setTimeToLiveOffset(int timeToLiveOffset) {
    this.timeToLiveOffset = timeToLiveOffset;
  }

  public boolean isIncludeOneTimeUseCondition() {
    return includeOneTimeUseCondition;
  }

  public void setIncludeOneTimeUseCondition(boolean includeOneTimeUseCondition) {
    this.includeOneTimeUseCondition = includeOneTimeUseCondition;
  }

  public String[] getAudienceURIs() {
    return audienceURIs;
  }

  public void setAudienceURIs(String[] audienceURIs) {
    this.audienceURIs = audienceURIs;
  }

  public IndexedEndpoint[] getAssertionConsumerService() {
    return assertionConsumerService;
  }

  public void setAssertionConsumerService(IndexedEndpoint[] assertionConsumerService) {
    this.assertionConsumerService = assertionConsumerService;
  }
}
