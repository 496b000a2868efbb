/*
 * Adds to a partner the settings for assertions this site issues for it: the name mapper class,
 * whether attributes are generated, signing, key info, a one-time-use condition, the time to live
 * and its offset, and the audience URIs.
 */
package com.bea.security.saml2.providers.registry;

/** A partner that this site issues assertions for. */
public interface SPPartner extends Partner {
  String getServiceProviderNameMapperClassname();


  void setServiceProviderNameMapperClassname(String serviceProviderNameMapperClassname);

  boolean isGenerateAttributes();


  void setGenerateAttributes(boolean generateAttributes);

  boolean isWantAssertionsSigned();


  void setWantAssertionsSigned(boolean wantAssertionsSigned);

  boolean isKeyinfoIncluded();


  void setKeyinfoIncluded(boolean keyinfoIncluded);

  int getTimeToLive();


  void setTimeToLive(int timeToLive);

  int getTimeToLiveOffset();


  void setTimeToLiveOffset(int timeToLiveOffset);

  boolean isIncludeOneTimeUseCondition();


  void setIncludeOneTimeUseCondition(boolean includeOneTimeUseCondition);

  String[] getAudienceURIs();


  void setAudienceURIs(String[] audienceURIs);
}
